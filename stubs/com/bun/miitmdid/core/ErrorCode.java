// Stand-in for the MSA device-identifier SDK (com.bun.miitmdid, "msa_mdid"), which no registry serves.
// It reads the OAID from the phone maker's identifier service; a device without one (as under
// Robolectric) takes the SDK's "device not supported" path.
package com.bun.miitmdid.core;

public final class ErrorCode {
    public static final int INIT_ERROR_MANUFACTURER_NOSUPPORT = 1008611;
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;
    public static final int INIT_ERROR_LOAD_CONFIGFILE = 1008613;
    public static final int INIT_ERROR_RESULT_DELAY = 1008614;
    public static final int INIT_HELPER_CALL_ERROR = 1008615;

    private ErrorCode() {
    }
}
