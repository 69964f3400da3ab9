/*
 * Launch handler that parses the route as a JSON object and checks a decoded target field and a
 * data object. When the target matches a decoded value and data is present, it shows a sign-in
 * dialog. fastjson maps the data object into QzxSignInDialogBean, and the same object supplies
 * source and scene for the SceneAdPath. It returns true only after the dialog call. A mismatch,
 * missing data or any parse exception gives false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.beans.qzxsign.QzxSignInDialogBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class SignInSchemeHandler extends ChainedLaunchHandler {

    @Override
    public boolean canLaunch(Context context, String route) {
        try {
            JSONObject jsonObject = new JSONObject(route);
            String target = jsonObject.optString(StringDecoder.decode(""));
            JSONObject data = jsonObject.optJSONObject(StringDecoder.decode(""));

            if (!TextUtils.isEmpty(target) && target.equals(StringDecoder.decode(""))
                    && data != null) {
                QzxSignInDialogBean signInDialogBean =
                        JSON.parseObject(data.toString(), QzxSignInDialogBean.class);
                String source = data.optString(StringDecoder.decode(""));
                String scene = data.optString(StringDecoder.decode(""));
                SceneAdPath path = new SceneAdPath(source, scene);
                AdSdkFacade.showSignInDialog(signInDialogBean, path);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
