/*
 * Turns a JSON launch description into an activity start. canLaunch parses the text and acts only
 * when its type equals a decoded constant and it carries a param object. It then copies param
 * fields into Intent extras, chooses a target activity from the page style and page name, and
 * starts it. It returns true only after startActivity; a wrong type, a missing param or any thrown
 * exception yields false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xm.ark.adcore.core.launch.LaunchHelper;
import com.xm.ark.adcore.web.CommonWebViewActivity;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.IJPushService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.statistics.SceneAdUriBuilder;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class RouteJsonHandler extends ChainedLaunchHandler {
    @Override
    public boolean canLaunch(Context context, String paramsJson) {
        // Malformed JSON, a failed lookup or a failing startActivity all land in the catch below
        // and end in false.
        try {
            JSONObject json = new JSONObject(paramsJson);
            String type = json.optString(StringDecoder.decode(""));
            JSONObject param = json.optJSONObject(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(type) && type.equals(StringDecoder.decode(""))) {
                if (param != null) {
                    // optInt gives 0 when the field is absent, so a missing page style skips the
                    // pageStyle 1 path and goes by page name.
                    int pageStyle = param.optInt(StringDecoder.decode(""));
                    Intent intent = new Intent();
                    intent.putExtra(StringDecoder.decode(""), pageStyle);
                    // Absent string fields come back as empty strings rather than null, so each of
                    // these extras is always put.
                    String title = param.optString(StringDecoder.decode(""));
                    intent.putExtra(StringDecoder.decode(""), title);
                    String url = param.optString(StringDecoder.decode(""));
                    intent.putExtra(StringDecoder.decode(""), url);
                    // Defaults differ per flag. If absent, showTitle, the value copied inline
                    // after isFromNoti, isFromMsgCenter and isShowWebToolbar count as true; the
                    // other booleans count as false.
                    boolean showTitle = param.optBoolean(StringDecoder.decode(""), true);
                    intent.putExtra(StringDecoder.decode(""), showTitle);
                    boolean h5showTitle = param.optBoolean(StringDecoder.decode(""), false);
                    intent.putExtra(StringDecoder.decode(""), h5showTitle);
                    boolean isOpenOwn = param.optBoolean(StringDecoder.decode(""), false);
                    intent.putExtra(StringDecoder.decode(""), isOpenOwn);
                    String taskId = param.optString(StringDecoder.decode(""));
                    intent.putExtra(StringDecoder.decode(""), taskId);
                    boolean isPush = param.optBoolean(StringDecoder.decode(""), false);
                    intent.putExtra(StringDecoder.decode(""), isPush);
                    boolean isFromAppWidget = param.optBoolean(StringDecoder.decode(""), false);
                    intent.putExtra(StringDecoder.decode(""), isFromAppWidget);
                    boolean isFromNoti = param.optBoolean(StringDecoder.decode(""), false);
                    intent.putExtra(StringDecoder.decode(""), isFromNoti);
                    intent.putExtra(StringDecoder.decode(""), param.optBoolean(StringDecoder.decode(""), true));
                    String ecpm = param.optString(StringDecoder.decode(""));
                    intent.putExtra(StringDecoder.decode(""), ecpm);
                    boolean isShowAd = param.optBoolean(StringDecoder.decode(""), false);
                    intent.putExtra(StringDecoder.decode(""), isShowAd);
                    String isNeedHttp = param.optString(StringDecoder.decode(""));
                    intent.putExtra(StringDecoder.decode(""), isNeedHttp);
                    String uri = param.optString(StringDecoder.decode(""));
                    intent.putExtra(StringDecoder.decode(""), uri);
                    String route = param.optString(StringDecoder.decode(""));
                    intent.putExtra(StringDecoder.decode(""), route);
                    String pageId = param.optString(StringDecoder.decode(""));
                    intent.putExtra(StringDecoder.decode(""), pageId);
                    intent.putExtra(StringDecoder.decode(""), param.optString(StringDecoder.decode("")));
                    intent.putExtra(StringDecoder.decode(""), param.optString(StringDecoder.decode("")));
                    boolean isFromMsgCenter = param.optBoolean(StringDecoder.decode(""), true);
                    intent.putExtra(StringDecoder.decode(""), isFromMsgCenter);
                    boolean isShowWebToolbar = param.optBoolean(StringDecoder.decode(""), true);
                    intent.putExtra(StringDecoder.decode(""), isShowWebToolbar);
                    String sjAdSource = param.optString(StringDecoder.decode(""));
                    String sjAdPositionId = param.optString(StringDecoder.decode(""));
                    intent.putExtra(StringDecoder.decode(""), sjAdSource);
                    intent.putExtra(StringDecoder.decode(""), sjAdPositionId);
                    // The raw url keeps its own extra. A second extra holds the URL that
                    // SceneAdUriBuilder builds from it with this source and position pair.
                    SceneAdPath sjAdPath = new SceneAdPath(sjAdSource, sjAdPositionId);
                    String sceneUrl = SceneAdUriBuilder.appendSceneParams(url, sjAdPath);
                    intent.putExtra(StringDecoder.decode(""), sceneUrl);
                    // Needed because context may not be an Activity, and starting an activity from
                    // a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // optBoolean without a default gives false when the field is absent.
                    boolean isTransparentStatusBar = param.optBoolean(StringDecoder.decode(""));
                    intent.putExtra(StringDecoder.decode(""), isTransparentStatusBar);
                    LaunchHelper.putObjectExtra(intent, param);
                    LaunchHelper.putLaunchExtras(intent, StringDecoder.decode(""), url);
                    // Style 1 always opens CommonWebViewActivity with two further boolean extras
                    // set to false. Any other style, including the default 0, goes by page name.
                    if (pageStyle == 1) {
                        intent.setClass(context, CommonWebViewActivity.class);
                        intent.putExtra(StringDecoder.decode(""), false);
                        intent.putExtra(StringDecoder.decode(""), false);
                    } else {
                        String pageName = param.optString(StringDecoder.decode(""));
                        // Only a page name equal to this decoded constant opens the detail
                        // activity that IJPushService supplies, with the push id passed along. Any
                        // other name opens CommonWebViewActivity.
                        if (StringDecoder.decode("").equals(pageName)) {
                            String pushId = param.optString(StringDecoder.decode(""));
                            intent.putExtra(StringDecoder.decode(""), pushId);
                            intent.setClass(context, ModuleService.getService(IJPushService.class).getDetailActivity());
                        } else {
                            intent.setClass(context, CommonWebViewActivity.class);
                        }
                    }
                    // Reached only after a target class is set, so the intent always names an
                    // explicit activity.
                    context.startActivity(intent);
                    return true;
                }
            }
        } catch (Exception e) {
            // The stack trace is the only record of the failure; the caller just sees false.
            e.printStackTrace();
        }
        return false;
    }
}
