// Stand-in for the ad-revenue statistics SDK's reporter (com.bytedance.uroi), which no registry serves;
// the project names it unnamed.EventReporter. Sends nothing: it keeps the reported events in memory.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class EventReporter {
    private static final List<UroiAdEvent> reported = new ArrayList<>();

    private EventReporter() {
    }

    public static synchronized void report(UroiAdEvent event) {
        if (event != null) {
            reported.add(event);
        }
    }

    public static synchronized List<UroiAdEvent> getReportedEvents() {
        return new ArrayList<>(reported);
    }
}
