/*
 * Tag text is the constant's own name, so renaming a constant changes the tag it logs under.
 */
package com.xm.ark.base.log;

/**
 * Log tags that can be switched on one by one; {@link #getValue()} is the text a log tag carries.
 */
public enum LogConfigE {
    USER_TAG,
    AD_LOAD,
    HIGH_ECPM,
    AD_SOURCE,
    AD_STATIST_LOG,
    AD_STAT_UPLOAD_TAG,
    RECORD_AD_SHOW_COUNT,
    NET_REQUEST,
    INNER_SENSORS_DATA,
    WIND_CONTROL,
    BEHAVIOR,
    PLUGIN,
    PUSH,
    AD_LOADER_INTERCEPT,
    AD_CACHE_NOTIFY;

    public String getValue() {
        return name();
    }

    /** What the tag logs, shown in the debug log switches. */
    public String getDesc() {
        // Derived from the name, so AD_LOAD gives "ad load"; toLowerCase uses the default locale.
        return name().toLowerCase().replace('_', ' ');
    }
}
