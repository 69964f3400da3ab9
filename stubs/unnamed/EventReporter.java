// Stand-in for the ad-revenue statistics SDK's reporter (com.bytedance.uroi), which no registry serves;
// the project names it unnamed.EventReporter. Sends nothing.
package unnamed;

public final class EventReporter {
    private EventReporter() {
    }

    public static void report(UroiAdEvent event) {
    }
}
