/*
 * Reads the url argument as a JSON object and, when one field equals an expected value, starts a
 * fixed activity and returns true. Any other input returns false, including text that is not valid
 * JSON.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xm.ark.base.utils.device.AppUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class LaunchActivityHandler extends AdapterBase {
    @Override
    public boolean canLaunch(Context context, String url) {
        try {
            JSONObject jsonObject = new JSONObject(url);
            String value = jsonObject.optString(StringDecoder.decode(""));

            if (!TextUtils.isEmpty(value) && value.equals(StringDecoder.decode(""))) {
                Intent intent = new Intent();
                intent.setClassName(context, StringDecoder.decode(""));
                // NEW_TASK lets the launch work from a context that is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppUtils.startActivitySafely(context, intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
