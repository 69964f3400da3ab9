/*
 * Handles a JSON launch payload whose action field matches one fixed value by passing the nested
 * scene id, material id and token to TuiaLauncher.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.adcore.utils.common.TuiaLauncher;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class SceneJumpHandler extends AdapterBase {

    @Override
    public boolean canLaunch(Context context, String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            String action = jsonObject.optString(StringDecoder.decode(""));
            // A missing, empty or different action, or content that fails to parse, returns false;
            // once the action matches, true is returned even with no jump object or scene id,
            // since optString yields an empty string for missing fields.
            if (TextUtils.isEmpty(action) || !action.equals(StringDecoder.decode(""))) {
                return false;
            }
            //执行场景跳转
            JSONObject jumpObj = jsonObject.optJSONObject(StringDecoder.decode(""));
            if (jumpObj != null) {
                String scenlD = jumpObj.optString(StringDecoder.decode(""));
                String materialID = jumpObj.optString(StringDecoder.decode(""));
                String token = jumpObj.optString(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(scenlD)) {
                    TuiaLauncher.launch(context, scenlD, 0, new SceneAdPath(materialID, token));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

}
