// Stand-in for the device security-check SDK (security.device.check.impl), which no registry serves:
// checks that answer from what the device itself reports.
package security.device.check.impl;

/** Traits that show the app runs in an Android emulator rather than on a phone. */
public final class EmulatorSignatures {
    public static final EmulatorSignatures signatures = new EmulatorSignatures();

    /** Files only the emulator has. */
    public final String[] emulatorFiles = {
            "/dev/socket/qemud",
            "/dev/qemu_pipe",
            "/system/lib/libc_malloc_debug_qemu.so",
            "/sys/qemu_trace",
            "/system/bin/qemu-props",
    };

    /** Words in the kernel driver list that name emulated hardware. */
    public final String[] fileKeywords = {"goldfish", "ranchu"};

    /** Files of other emulators. */
    public final String[] otherEmulatorFiles = {
            "/dev/socket/genyd",
            "/dev/socket/baseband_genyd",
            "/system/bin/nox-prop",
            "/system/bin/ttVM-prop",
            "/system/bin/microvirt-prop",
            "/system/lib/libdroid4x.so",
            "/fstab.andy",
            "/ueventd.andy.rc",
    };

    /** The phone numbers the emulator gives its modem. */
    public final String[] phoneNumbers = {
            "15555215554", "15555215556", "15555215558", "15555215560", "15555215562", "15555215564",
            "15555215566", "15555215568", "15555215570", "15555215572", "15555215574", "15555215576",
            "15555215578", "15555215580", "15555215582", "15555215584",
    };

    /** The device ids the emulator reports. */
    public final String[] deviceIds = {"000000000000000", "e21833235b6eef10", "012345678912345"};

    /** The subscriber id (IMSI) the emulator reports. */
    public final String[] subscriberIds = {"310260000000000"};

    private EmulatorSignatures() {
    }
}
