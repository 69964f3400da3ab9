/*
 * Callback that delivers a single JSONObject result through onJsonResult.
 */
package unnamed;

import org.json.JSONObject;

public interface JsonResultCallback {
    public void onJsonResult(JSONObject jsonObject);
}
