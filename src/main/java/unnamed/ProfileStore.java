/*
 * Reads and writes one JSON object as a string in a preferences file; both the file name and the
 * key come from StringDecoder.
 */
package unnamed;

import com.xm.ark.base.BaseApplicationProxy;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/** Keeps the statistics user profile (a JSON object) across starts, beside PrefStore's daily value. */
public class ProfileStore {

    private final SharePrefenceUtils prefs;

    public ProfileStore() {
        this.prefs = new SharePrefenceUtils(BaseApplicationProxy.getApplication(), StringDecoder.decode(""));
    }

    public JSONObject getProfile() {
        String stored = prefs.getString(StringDecoder.decode(""));
        // A null, empty or unparsable stored string gives a new empty object, so getProfile never
        // returns null.
        if (stored != null && !stored.isEmpty()) {
            try {
                return new JSONObject(stored);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSONObject();
    }

    public void saveProfile(JSONObject profile) {
        // A null profile stores null. getProfile parses a new object on each call, so edits to it
        // persist only through saveProfile.
        prefs.putString(StringDecoder.decode(""), profile == null ? null : profile.toString());
    }
}
