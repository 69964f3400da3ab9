/*
 * Decides whether a JSON destination can be launched and, for one matching layout id, launches it
 * by reflectively calling a static method with the activity and two strings from the ext map. A
 * non-Activity context only dispatches a statistics event and still returns true. Any parse or
 * reflection error is printed and yields false.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.statistics.StatisticsManager;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class SchemeJumpHandler extends AdapterBase {

    @Override
    public boolean canLaunch(Context context, String dest) {
        try {
            // dest must parse as a JSON object; anything else throws JSONException and ends in
            // false.
            JSONObject value = new JSONObject(dest);
            String layoutId = value.optString(StringDecoder.decode(""));
            JSONObject extMap = value.optJSONObject(StringDecoder.decode(""));
            // Any other layout id, including a missing one, falls through to return false.
            if (!TextUtils.isEmpty(layoutId) && layoutId.equals(StringDecoder.decode(""))) {
                if (!(context instanceof Activity)) {
                    String str = StringDecoder.decode("");
                    JSONObject reportObj = new JSONObject();

                    try {
                        reportObj.put(StringDecoder.decode(""), StringDecoder.decode(""));
                        reportObj.put(StringDecoder.decode(""), str);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    StatisticsManager.getInstance(context).dispatchEvent(StringDecoder.decode(""), reportObj);
                    // Returns true although nothing was launched, so the caller treats the
                    // destination as handled.
                    return true;
                }
                // extMap is null when its key is absent; the NullPointerException that follows is
                // caught below and the method returns false.
                String jumpDriver = extMap.optString(StringDecoder.decode(""));
                String jumpData = extMap.optString(StringDecoder.decode(""));
                Class<?> clazz = Class.forName(StringDecoder.decode(""));
                Method method = clazz.getDeclaredMethod(StringDecoder.decode(""), Activity.class, String.class, String.class);
                method.setAccessible(true);
                // The target method is static, so the receiver is null; setAccessible above lets a
                // non-public method be called.
                method.invoke((Object)null, (Activity)context, jumpDriver, jumpData);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (e instanceof ClassNotFoundException) {
                StringDecoder.decode("");
            }
        }

        return false;
    }
}
