/*
 * Handles a JSON launch target. When its action field equals one fixed value and an argument
 * object is present, it reads a duration, message, ad product id and scene, asks the support
 * service to show a general dialog and returns true.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class DialogLaunchHandler extends AdapterBase {

    @Override
    public boolean canLaunch(Context context, String target) {
        try {
            // Invalid JSON throws, is caught below, and the method returns false.
            JSONObject json = new JSONObject(target);
            String act = json.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(act) && act.equals(StringDecoder.decode(""))) {
                JSONObject arg = json.optJSONObject(StringDecoder.decode(""));
                if (arg != null) {
                    // Missing keys give 0 from optInt and an empty string from optString, so a
                    // dialog is still launched with those values.
                    int duration =  arg.optInt(StringDecoder.decode(""));
                    String message =  arg.optString(StringDecoder.decode(""));
                    String productId = arg.optString(StringDecoder.decode(""));
                    String scene = arg.optString(StringDecoder.decode(""));
                    SceneAdPath path = new SceneAdPath(productId, scene);
                    ISupportService service = ModuleService.getService(ISupportService.class);
                    service.LaunchGeneralDialog(context, duration, message, path);
                    return true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Also reached when the action differs or the argument object is absent.
        return false;
    }
}
