/*
 * Launch adapter that accepts a JSON launch string only when its function-type field equals one
 * expected value. It then builds an Intent carrying an eCPM string, a SceneAdPath filled from the
 * optional extra object, and the extra object itself, and hands that Intent to
 * ISupportService.openSignFuliActivity. Any parse or launch exception is printed and reported as
 * false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class SignFuliSceneHandler extends AdapterBase {
    @Override
    public boolean canLaunch(Context context, String s) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(s);
            String functionType = jsonObject.optString(StringDecoder.decode(""));

            if (!TextUtils.isEmpty(functionType) && functionType.equals(StringDecoder.decode(""))) {
                JSONObject extraJsonObject = jsonObject.optJSONObject(StringDecoder.decode(""));
                // ecpmStr stays null when there is no extra object. When the extra object lacks
                // the key, org.json's optString gives an empty string instead.
                String ecpmStr = null;
                SceneAdPath sceneAdPath = new SceneAdPath();
                if (extraJsonObject != null) {
                    String api = extraJsonObject.optString(StringDecoder.decode(""));
                    String activitySource = extraJsonObject.optString(StringDecoder.decode(""));
                    sceneAdPath.setActivityEntrance(api);
                    sceneAdPath.setActivitySource(activitySource);
                    ecpmStr = extraJsonObject.optString(StringDecoder.decode(""));
                }
                Intent intent = new Intent();
                intent.putExtra(StringDecoder.decode(""), ecpmStr);
                intent.putExtra(StringDecoder.decode(""), sceneAdPath);
                LaunchHelper.putObjectExtra(intent, extraJsonObject);
                LaunchHelper.putLaunchExtras(intent, StringDecoder.decode(""), null);
                ISupportService supportService = ModuleService.getService(ISupportService.class);
                // If the service lookup returns null, the NullPointerException is caught below and
                // the method returns false.
                supportService.openSignFuliActivity(context, intent);

                // Returns true only after openSignFuliActivity has returned without throwing.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
