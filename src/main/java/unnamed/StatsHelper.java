/*
 * Static pass-through to the StatsManager singleton. Each method forwards its arguments unchanged,
 * and getStatusCode also returns the manager's result, so callers never need an instance.
 */
package unnamed;

import java.util.List;

public class StatsHelper {

    public static void sendStatsBatch(int source, int position, int type, List<String> list) {
        // The singleton is looked up on every call rather than cached here.
        StatsManager.getInstance().sendStatsBatch(source, position, type, list);
    }

    public static int getStatusCode(String source, String target, String event, boolean loginStatus, boolean status) {
        return StatsManager.getInstance().getStatusCode(source, target, event, loginStatus, status);
    }

    public static void recordEvent(String path, String eventName, String eventValue) {
        StatsManager.getInstance().recordEvent(path, eventName, eventValue);
    }

    public static void recordEventWithCode(String path, String eventName, String eventScore, int eventLevel, String eventCode) {
        StatsManager.getInstance().recordEventWithCode(path, eventName, eventScore, eventLevel, eventCode);
    }

}
