/*
 * Contract for turning statistics reporting on or off, sending events and receiving an updated
 * host whitelist.
 */
package unnamed;

/**
 * 统计回调。
 */
public interface StatisticsCallback {
    /**
     * 是否上报
     */
    void setEnabled(boolean state);

    /**
     * 上报
     */

    void report(String eventKey, String entranceId, String eventValue, boolean isStatDataPointEvent);

    void onConfigUpdated(String[] hostWhitelist);
}
