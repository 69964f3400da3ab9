// Stand-in for the Sensors Analytics Android SDK: start-up options. The server URL is kept but
// nothing is ever sent to it.
package com.sensorsdata.analytics.android.sdk;

public class SAConfigOptions {
    final String serverUrl;
    boolean heatMap;
    boolean log;
    boolean dataCollect = true;

    public SAConfigOptions(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public SAConfigOptions enableHeatMap(boolean enable) {
        heatMap = enable;
        return this;
    }

    public SAConfigOptions enableLog(boolean enable) {
        log = enable;
        return this;
    }

    public SAConfigOptions disableDataCollect() {
        dataCollect = false;
        return this;
    }
}
