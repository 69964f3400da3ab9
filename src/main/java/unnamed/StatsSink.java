/*
 * Sink taking named JSON events through report, plus a flush call.
 */
package unnamed;

import org.json.JSONObject;

public interface StatsSink {
    void report(String name, JSONObject data);

    void flush();
}
