/*
 * A launch handler in a chain that claims launch parameters whose type matches a decoded value,
 * and opens the sign-in dialog. It parses the JSON, checks the type, reads the nested parameter
 * object and builds a SceneAdPath from its entrance and source fields. It then passes the object's
 * full text to the support service. It returns true only when the dialog was requested; a mismatch
 * or any exception returns false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class SignInDialogLaunchHandler extends ChainedLaunchHandler {

    @Override
    public boolean canLaunch(Context context, String launchParams) {
        try {
            // Null or malformed launch text throws here; the exception is caught, and the result
            // is false.
            JSONObject launchJson = new JSONObject(launchParams);
            String type = launchJson.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(type) && type.equals(StringDecoder.decode(""))) {
                JSONObject paramJson = launchJson.optJSONObject(StringDecoder.decode(""));
                // A matching type without a parameter object still returns false.
                if (paramJson != null) {
                    String paramText = paramJson.toString();
                    String activityEntrance = paramJson.optString(StringDecoder.decode(""));
                    String activitySource = paramJson.optString(StringDecoder.decode(""));
                    SceneAdPath adPath = new SceneAdPath(activityEntrance, activitySource);
                    // The entire parameter object goes along as text, beside the entrance and
                    // source taken from it.
                    ModuleService.getService(ISupportService.class).showSignInDialog(paramText, adPath);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
