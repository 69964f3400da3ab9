package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.base.beans.wheel.WheelConfigBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;

import org.json.JSONObject;

public class WheelSchemeHandler extends AdapterBase {
    @Override
    public boolean canLaunch(Context context, String scheme) {
        try {
            JSONObject object = new JSONObject(scheme);
            String action = object.optString(com.obraren.step_obraren.StringDecoder.decode(""));
            if (!TextUtils.isEmpty(action) && action.equals(com.obraren.step_obraren.StringDecoder.decode(""))) {
                JSONObject params = object.optJSONObject(com.obraren.step_obraren.StringDecoder.decode(""));
                Intent intent = new Intent();
                SceneAdPath sceneAdPath = new SceneAdPath();
                if (params != null) {
                    WheelConfigBean wheelConfigBean = JSON.parseObject(params.toString(), WheelConfigBean.class);
                    intent.putExtra(com.obraren.step_obraren.StringDecoder.decode(""), wheelConfigBean);
                    String entrance = params.optString(com.obraren.step_obraren.StringDecoder.decode(""));
                    String source = params.optString(com.obraren.step_obraren.StringDecoder.decode(""));
                    sceneAdPath.setActivityEntrance(entrance);
                    sceneAdPath.setActivitySource(source);
                    LaunchHelper.putObjectExtra(intent, params);
                }
                intent.putExtra(com.obraren.step_obraren.StringDecoder.decode(""), sceneAdPath);
                LaunchHelper.putLaunchExtras(intent, com.obraren.step_obraren.StringDecoder.decode(""), null);
                ModuleService.getService(ISupportService.class).openWheel(context, intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
