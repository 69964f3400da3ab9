/*
 * record appends events to a pending array under the instance lock. flush swaps that array for a
 * new one and passes it, wrapped in an object, to the callback.
 */
package unnamed;

import com.obraren.step_obraren.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Collects the statistics events of one API and hands them to the API's request as one batch on flush. */
final class ReportBuffer {

    private final JsonResultCallback callback;
    /**
     * Replaced rather than cleared on flush, so the batch handed out is never written to again.
     */
    private JSONArray pending = new JSONArray();

    ReportBuffer(JsonResultCallback callback) {
        this.callback = callback;
    }

    synchronized void record(String eventTitle, JSONObject data) {
        try {
            JSONObject event = new JSONObject();
            event.put(StringDecoder.decode(""), eventTitle);
            event.put(StringDecoder.decode(""), data);
            pending.put(event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void flush() {
        JSONArray batch;
        synchronized (this) {
            // An empty buffer makes no callback.
            if (pending.length() == 0) {
                return;
            }
            batch = pending;
            pending = new JSONArray();
        }
        // The callback runs outside the lock, so a slow callback doesn't block record, and events
        // recorded in the meantime go into the next batch.
        try {
            callback.onJsonResult(new JSONObject().put(StringDecoder.decode(""), batch));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void onReportResponse(JSONObject response) {
    }
}
