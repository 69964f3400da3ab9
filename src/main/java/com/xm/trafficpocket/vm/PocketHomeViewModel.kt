/*
 * Gathers OS, device, CPU, screen, storage and battery details on a background coroutine and
 * publishes them as a single SystemInfo snapshot through LiveData. Callers call getSystemInfo with
 * an Activity and observe liveData. Each call launches its own coroutine and posts a fresh
 * snapshot, so repeated calls simply replace the observed value.
 */
package com.xm.trafficpocket.vm

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.xm.trafficpocket.util.SystemStatsUtil
import com.xm.trafficpocket.util.countCpuCores
import com.xm.trafficpocket.util.getBatteryInfo
import com.xm.trafficpocket.util.getBrand
import com.xm.trafficpocket.util.getDpiInfo
import com.xm.trafficpocket.util.getHardware
import com.xm.trafficpocket.util.getManufacturer
import com.xm.trafficpocket.util.getMaxCpuFreq
import com.xm.trafficpocket.util.getModel
import com.xm.trafficpocket.util.getOsRelease
import com.xm.trafficpocket.util.getResolution
import com.xm.trafficpocket.util.getScreenSize
import com.xm.trafficpocket.util.getSdkVersion
import com.xm.trafficpocket.util.getSdkVersionString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.SystemInfo

class PocketHomeViewModel : ViewModel() {

    /**
     * Private, so this class is the only writer, while observers get the read-only liveData view
     * of the same object.
     */
    private val mutableData = MutableLiveData<SystemInfo>()
    val liveData: LiveData<SystemInfo> = mutableData

    fun getSystemInfo(activity: Activity) {
        // Runs in viewModelScope on the IO dispatcher, so the reads stay off the main thread and
        // the work is cancelled when the ViewModel is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            // Read once and reused for the four battery fields; any key missing from the map
            // becomes an empty string.
            val batteryInfo = getBatteryInfo(activity)
            // Arguments are positional and must stay in the SystemInfo constructor order. Used
            // storage is total minus available, e.g. 64 GB total and 20 GB available gives 44 GB
            // before formatting.
            val systemInfo = SystemInfo(
                getSdkVersionString(),
                getOsRelease(),
                getSdkVersion().toString(),
                getBrand(),
                getModel(),
                getManufacturer(),
                getHardware(),
                countCpuCores().toString(),
                getMaxCpuFreq(),
                getScreenSize(activity),
                getResolution(activity),
                getDpiInfo(activity),
                SystemStatsUtil.getScreenRefreshRate(activity),
                "" + SystemStatsUtil.formatSize(SystemStatsUtil.getTotalStorage(activity) - SystemStatsUtil.getAvailableStorage(activity)),
                "" + SystemStatsUtil.formatSize(SystemStatsUtil.getTotalStorage(activity)),
                batteryInfo["level"] ?: "",
                batteryInfo["temperature"] ?: "",
                batteryInfo["status"] ?: "",
                batteryInfo["voltage"] ?: "",
            )
            // postValue is used because this runs off the main thread; several quick posts may be
            // merged so observers see only the latest snapshot.
            mutableData.postValue(systemInfo)
        }
    }

}
