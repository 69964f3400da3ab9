package unnamed

/**
 * 本机信息：系统、机型、CPU、屏幕、存储与电池
 */
data class SystemInfo(
    val androidVersion: String,
    val osRelease: String,
    val sdkVersion: String,
    val brand: String,
    val model: String,
    val manufacturer: String,
    val hardware: String,
    val cpuCores: String,
    val maxCpuFreq: String,
    val screenSize: String,
    val resolution: String,
    val dpi: String,
    val refreshRate: String,
    val usedStorage: String,
    val totalStorage: String,
    val batteryLevel: String,
    val batteryTemperature: String,
    val batteryStatus: String,
    val batteryVoltage: String,
)
