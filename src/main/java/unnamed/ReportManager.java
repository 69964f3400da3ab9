/*
 * Builds a JSON analytics payload for ad events and uploads it through StatisticsHolder under a
 * method name chosen by the event type. The public report methods map load, show and skip to event
 * codes 0, 1 and 3, and all of them lead to reportAdEvent. That method gathers the scene id,
 * source, ecpm, count, request entrance and source, the caller's extras and a device-info object
 * carrying the city. uploadEvent then lifts the device-info entries to the top level before
 * sending. A lazily created singleton holds the application context and a NetController, which
 * requestData uses.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.services.ISdkConfigService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.statistics.third_party.StatisticsHolder;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportManager {

    private NetController sdkClient;
    private Context context;

    private static volatile ReportManager instance;

    private ReportManager(Context context) {
        this.context =  context.getApplicationContext();
        sdkClient = new NetController(context.getApplicationContext());
    }

    /**
     * Double-checked locking on a volatile field means only the first caller's context, reduced to
     * its application context, is ever kept, and contexts passed later are ignored.
     */
    public static ReportManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager(context);
                }
            }
        }

        return instance;
    }

    public void reportAdLoad(SceneAdRequest adRequest, String adSource, String ecpm, int adCount, Map<String, Object> extras, Map<String, Object> deviceInfoMap) {
        reportAdEvent(adRequest.getSceneAdIdInt(), adSource, ecpm, adCount, 0, adRequest, extras, deviceInfoMap);
    }

    public void reportAdShow(SceneAdRequest adRequest, String adSource, String ecpm, int adCount, Map<String, Object> extras, Map<String, Object> deviceInfoMap) {
        reportAdEvent(adRequest.getSceneAdIdInt(), adSource, ecpm,  adCount, 1, adRequest, extras, deviceInfoMap);
    }

    public void reportAdSkip(String sceneAdId, String adSource, String ecpm, int adType, Map<String, Object> extras) {
        // A skip carries no request, so the entrance and source fields are left out, and adType
        // goes in the slot that reportAdEvent treats as the ad count.
        reportAdEventWithoutExtras(sceneAdId, adSource, ecpm,  adType, 3, null, extras);
    }

    private void reportAdEventWithoutExtras(String sceneAdId, String adSource, String ecpm, int adType, int eventType, SceneAdRequest adRequest,
                                            Map<String, Object> extras) {
        reportAdEvent(sceneAdId, adSource, ecpm, adType, eventType, adRequest, extras, null);
    }


    private void reportAdEvent(String sceneAdId, String adSource, String ecpm,  int adCount, int eventType, SceneAdRequest adRequest,
                               Map<String, Object> extras,
                               Map<String, Object> deviceInfoMap) {
        JSONObject jsonObject = new JSONObject();
        // If sceneAdId is null or not an integer, scene stays -1; for example, "12" gives 12 and
        // "abc" gives -1.
        int scene = -1;
        //尝试获取场景id
        try {
            scene = Integer.parseInt(sceneAdId);
        } catch (Exception ignored) {

        }
        try {
            jsonObject.put(StringDecoder.decode(""), scene);
            jsonObject.put(StringDecoder.decode(""), adSource);
            jsonObject.put(StringDecoder.decode(""), eventType);
            jsonObject.put(StringDecoder.decode(""), ecpm);
            // The count is written as a string only when it is positive, so 3 becomes "3", while 0
            // or a negative count becomes an empty string.
            jsonObject.put(StringDecoder.decode(""), adCount > 0 ? String.valueOf(adCount) : "");
            jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(TextUtils.equals(adSource, StringDecoder.decode("")) ? "" : ""));
            if (adRequest != null) {
                jsonObject.put(StringDecoder.decode(""), adRequest.getActivityEntrance());
                jsonObject.put(StringDecoder.decode(""), adRequest.getActivitySource());
            }
            // Extras are put after the fixed fields, so an extra with the same key replaces the
            // fixed value.
            if (extras != null) {
                for (Map.Entry<String, Object> entry : extras.entrySet()) {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            }
            // A null map is replaced by a new one; otherwise the caller's own map gets the city
            // entry added to it.
            if (deviceInfoMap == null) {
                deviceInfoMap = new HashMap<>();
            }

            deviceInfoMap.put(StringDecoder.decode(""), ModuleService.getService(ISdkConfigService.class).getCity());
            JSONObject data = new JSONObject(deviceInfoMap);

            jsonObject.put(StringDecoder.decode(""), data);

            ISdkConfigService sdkConfigService = ModuleService.getService(ISdkConfigService.class);
            int showTimes = sdkConfigService.getAdShowTimes(context);
            // The show and click counts from the config service are added only when they are
            // greater than zero.
            if (showTimes > 0) {
                jsonObject.put(StringDecoder.decode(""), showTimes);
            }

            int clickTimes = sdkConfigService.getAdClickTimes(context);
            if (clickTimes > 0) {
                jsonObject.put(StringDecoder.decode(""), clickTimes);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Even when a JSONException stopped the filling part way through, the partly built object
        // is still uploaded.
        uploadEvent(jsonObject, eventType);
    }

    private void uploadEvent(@NonNull JSONObject config, int eventType) {
        // An event type with no case, such as 2, leaves method empty and the check below then
        // returns without uploading; case 5 falls into default, which only breaks.
        String method = "";
        switch(eventType) {
            case 0:
                method = StringDecoder.decode("");
                break;
            case 1:
                method = StringDecoder.decode("");
                break;
            case 3:{
                method = StringDecoder.decode("");
                break;
            }
            case 4:
                method = StringDecoder.decode("");
                break;
            case 5:
                method = StringDecoder.decode("");
            default:
                break;
        }
        if (TextUtils.isEmpty(method)) {
            return;
        }
        // When the payload holds a nested object under this key, that object is removed and its
        // entries are copied to the top level, so the upload is flat, and a nested key that
        // matches an existing one overwrites it.
        JSONObject data = config.optJSONObject(StringDecoder.decode(""));
        if (data != null) {
            config.remove(StringDecoder.decode(""));
            try {
                for (Iterator<String> iterator = data.keys(); iterator.hasNext (); ) {
                    String key = iterator.next();
                    config.put(key, data.opt(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //the final params
        StatisticsHolder.getInstance().execUpload(context, method, config);
    }

    /**
     * 请求数据
     */
    public void requestData(int method, String url, String taskKey,String headers, String params) {
        // Passes all arguments on to NetController.request together with a success callback and an
        // error callback.
        sdkClient.request(method, url, taskKey, headers, params, response -> StringDecoder.decode(""), error -> {
            String message = StringDecoder.decode("") + error.getMessage();
        });
    }
}
