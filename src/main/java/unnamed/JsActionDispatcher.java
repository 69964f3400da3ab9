/*
 * Runs commands that arrive as a JSON object. handleAction reads an action name and an optional
 * payload object, then compares the name against a chain of decoded strings. The matching case
 * either navigates through ARouter, posts an event object on the default EventBus, sets static
 * flags or SharedPreferences values, reports a pair event through AdSdkFacade, or calls a bridge
 * or service. openTarget is the helper that opens a target, either as an encoded browser URL or as
 * an ARouter route. Every step of handleAction sits inside one try block, so a missing payload or
 * a JSON error in any branch ends the call with a logged error instead of propagating. The if-else
 * chain is followed by several separate if statements, so a name matching both an earlier branch
 * and a later check would run both.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.base.utils.BrowserUtils;
import com.quavafen.stepaward.base.utils.BucketUtils;
import com.quavafen.stepaward.base.utils.CommonApp;
import com.quavafen.stepaward.business.event.BoolHolder;
import com.quavafen.stepaward.business.event.CodeBox;
import com.quavafen.stepaward.business.event.EventHelper;
import com.quavafen.stepaward.business.event.IntHolder;
import com.quavafen.stepaward.business.event.JsonPayload;
import com.quavafen.stepaward.business.event.ProgressEvent;
import com.quavafen.stepaward.business.event.ResultEvent;
import com.quavafen.stepaward.business.event.StatusEvent;
import com.quavafen.stepaward.business.utils.DebugLog;
import com.quavafen.stepaward.business.utils.DelayedJump;
import com.quavafen.stepaward.business.utils.SpUtils;
import com.quavafen.stepaward.business.web.WebRouter;
import com.quavafen.stepaward.business.xiaoman.XiaomanUtils;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.support.functions.WinningDialog.GeneralWinningDialog;
import com.obraren.step_obraren.StringDecoder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据JSON指令分发操作
 */
public class JsActionDispatcher {

    /**
     * Tag passed to every DebugLog call in this class, including the error log written when
     * handleAction fails.
     */
    private static final String logTag = StringDecoder.decode("");

    /**
     * In bucket four the target is URL-encoded, appended to a decoded prefix and opened through
     * BrowserUtils. Otherwise it is passed as a string extra to an ARouter route. Only the browser
     * branch needs the context, so only that branch returns early on a null context.
     */
    public static void openTarget(Context context, String target) {
        if(BucketUtils.isBucketFour()) {
            if (context == null) {
                return;
            }
            try {
                // URLEncoder.encode takes the charset by name and throws
                // UnsupportedEncodingException if it is not supported; the catch below then only
                // prints the trace and no page is opened.
                String url = StringDecoder.decode("") +
                        URLEncoder.encode(target, StringDecoder.decode(""));

                BrowserUtils.openUrl(context, url, false, StringDecoder.decode(""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }else{
        	// TextUtils.isEmpty is true for both null and "", so the route always receives a
        	// non-null string extra.
        	if (TextUtils.isEmpty(target)) {
				target = "";
			}
        	ARouter.getInstance().build(StringDecoder.decode("")).withString(StringDecoder.decode(""), target).navigation();
        }
    }

    /**
     * Entry point for one command. The action name must be non-empty, and the payload is only
     * needed by the branches that read it.
     */
    public static void handleAction(Context context, JSONObject jObj) {
        try {
            // optString yields "" for a missing key, so a command without an action name returns
            // at the next check and does nothing.
            String action = jObj.optString(StringDecoder.decode(""));
            if (TextUtils.isEmpty(action)) {
                return;
            }

            // optJSONObject yields null when the key is missing or is not an object. Branches that
            // read payload without a null check then throw a NullPointerException, which the outer
            // catch logs, so that command is skipped.
            JSONObject payload = jObj.optJSONObject(StringDecoder.decode(""));

            if (action.equals(StringDecoder.decode(""))) {
                // A missing target becomes "" rather than null before openTarget is called.
                String target = payload.optString(StringDecoder.decode(""), "");
                openTarget(context, target);
            } else if (action.equals(StringDecoder.decode(""))) {
                ARouter.getInstance().build(StringDecoder.decode("")).navigation();
            } else if (action.equals(StringDecoder.decode(""))) {
                // optInt yields 0 when the key is missing, so the posted CodeBox then carries 0.
                CodeBox codeBox = new CodeBox(payload.optInt(StringDecoder.decode("")));
                EventBus.getDefault().post(codeBox);
            } else if (action.equals(StringDecoder.decode(""))) {
                // This branch checks for null explicitly, so a command without a payload navigates
                // nowhere instead of reaching the outer catch.
                if (payload != null) {
                    ARouter.getInstance().build(StringDecoder.decode(""))
                            .withInt(StringDecoder.decode(""), payload.optInt(StringDecoder.decode("")))
                            .withInt(StringDecoder.decode(""), payload.optInt(StringDecoder.decode("")))
                            .withInt(StringDecoder.decode(""), payload.optInt(StringDecoder.decode("")))
                            .withInt(StringDecoder.decode(""), payload.optInt(StringDecoder.decode("")))
                            .withBoolean(StringDecoder.decode(""), payload.optBoolean(StringDecoder.decode("")))
                            .withString(StringDecoder.decode(""), payload.optString(StringDecoder.decode("")))
                            .navigation();
                }
            } else if (action.equals(StringDecoder.decode(""))) {
                // Integer.MAX_VALUE is the value sent when the id is absent, and vid stays null,
                // so the route receives a null string extra in that case.
                int cid = payload.optInt(StringDecoder.decode(""), Integer.MAX_VALUE);
                String vid = payload.optString(StringDecoder.decode(""), null);

                ARouter.getInstance().build(StringDecoder.decode(""))
                        .withInt(StringDecoder.decode(""), cid)
                        .withString(StringDecoder.decode(""), vid)
                        .navigation();
            } else if (action.equals(StringDecoder.decode(""))) {
                DebugFlags.setEnabled(true);
            } else if (action.equals(StringDecoder.decode(""))) {
                if (payload != null) {
                    // The event carries the inverse of the payload value. For example, true posts
                    // a flag of false, and a missing key reads as false and posts true.
                    boolean response = payload.optBoolean(StringDecoder.decode(""));
                    BoolHolder event = new BoolHolder();
                    event.setFlag(!response);
                    EventBus.getDefault().post(event);
                }
            } else if (action.equals(StringDecoder.decode(""))) {
                // forward defaults to true when the key is absent, so only an explicit false skips
                // onSplashResume. timerArmed is cleared in both cases, after the resume call.
                boolean forward = payload.optBoolean(StringDecoder.decode(""), true);
                if (forward) {
                    DelayedJump.onSplashResume();
                }
                DelayedJump.timerArmed = false;
            } else if (action.equals(StringDecoder.decode(""))) {
                // Forwards the action name and the whole payload unchanged to subscribers; payload
                // may be null here.
                JsonPayload event = new JsonPayload();
                event.setText(action);
                event.setJson(payload);
                EventBus.getDefault().post(event);
            } else if (action.equals(StringDecoder.decode(""))) {
                String openId = payload.optString(StringDecoder.decode(""), "");

                ARouter.getInstance().build(StringDecoder.decode(""))
                        .withString(StringDecoder.decode(""), openId)
                        .navigation();
            } else if (action.equals(StringDecoder.decode(""))) {
                // Missing coin and step values are sent as -1, and missing title and url as "".
                int coins = payload.optInt(StringDecoder.decode(""), -1);
                int step = payload.optInt(StringDecoder.decode(""), -1);
                String title = payload.optString(StringDecoder.decode(""), "");
                String url = payload.optString(StringDecoder.decode(""), "");

                ARouter.getInstance().build(StringDecoder.decode(""))
                        .withInt(StringDecoder.decode(""), coins)
                        .withInt(StringDecoder.decode(""), step)
                        .withString(StringDecoder.decode(""), title)
                        .withString(StringDecoder.decode(""), url)
                        .navigation();
            } else if (action.equals(StringDecoder.decode(""))) {
                String url = payload.optString(StringDecoder.decode(""), "");

                ARouter.getInstance().build(StringDecoder.decode(""))
                        .withString(StringDecoder.decode(""), url)
                        .navigation();
            } else if (action.equals(StringDecoder.decode(""))) {
                // A missing duration is sent as 0.
                long duration = payload.optLong(StringDecoder.decode(""), 0);

                ARouter.getInstance().build(StringDecoder.decode(""))
                        .withLong(StringDecoder.decode(""), duration)
                        .navigation();
            } else if (action.equals(StringDecoder.decode(""))) {
                String url = payload.optString(StringDecoder.decode(""), "");

                ARouter.getInstance().build(StringDecoder.decode(""))
                        .withString(StringDecoder.decode(""), url)
                        .navigation();
            } else if (action.equals(StringDecoder.decode(""))) {
                int num = payload.optInt(StringDecoder.decode(""), 0);

                // Only positive counts are posted; a missing, zero or negative value produces no
                // event.
                if (num > 0) {
                    IntHolder event = new IntHolder();
                    event.setValue(num);
                    EventBus.getDefault().post(event);
                }
            } else if (action.equals(StringDecoder.decode(""))) {
                // The event is always built with the constant 1; nothing from the payload is used.
                EventBus.getDefault().post(new ProgressEvent(1));
            } else if (action.equals(StringDecoder.decode(""))) {
                String name = payload.optString(StringDecoder.decode(""), "");
                if (!TextUtils.isEmpty(name)) {
                    // The field holds JSON as text. If it is missing, optString gives "" and new
                    // JSONObject("") throws JSONException, so nothing is tracked.
                    String text = payload.optString(StringDecoder.decode(""));
                    JSONObject json = new JSONObject(text);
                    SensorsEventTracker.trackJson(name, json);
                }
            } else if (action.equals(StringDecoder.decode(""))) {
                String name = payload.optString(StringDecoder.decode(""), "");
                if (!TextUtils.isEmpty(name)) {
                    String text = payload.optString(StringDecoder.decode(""));
                    JSONObject json = new JSONObject(text);
                    // A boot time field in the tracked data is replaced by its distance from the
                    // stored boot time, in whole seconds. If no boot time is stored (0), the field
                    // is set to 0 instead.
                    if (json.has(StringDecoder.decode(""))) {
                        long curBootTime = BootTimeHolder.getBootTime();

                        if (curBootTime == 0) {
                            json.put(StringDecoder.decode(""), 0L);
                        } else {
                            // 与当前启动时间的差值, 单位秒
                            long inBootTime = json.getLong(StringDecoder.decode(""));
                            // Math.abs makes the order of the two times irrelevant, and long
                            // division truncates. For example, 1,000,000 against 1,005,500 gives
                            // 5500 / 1000 = 5.
                            long time = Math.abs(inBootTime - curBootTime) / 1000;
                            json.put(StringDecoder.decode(""), time);
                        }
                    }
                    SensorsEventTracker.trackJson(name, json);
                }
            } else if (action.equals(StringDecoder.decode(""))) {
                FeatureSwitch.setEnabled(true);
            } else if (action.equals(StringDecoder.decode(""))) {
                EventBus.getDefault().post(new StatusEvent());
            } else if (action.equals(StringDecoder.decode(""))) {
                EventBus.getDefault().post(new ResultEvent());
            } else if (action.equals(StringDecoder.decode(""))) {
                ModuleProviderManager.getInstance().getFloatService().setClosed(true);
            } else if (action.equals(StringDecoder.decode(""))) {
                // isShow stays false unless a payload exists and contains the key, so a bare
                // command hides the float view.
                boolean isShow = false;

                if (payload != null) {
                    if (payload.has(StringDecoder.decode(""))) {
                        isShow = payload.optBoolean(StringDecoder.decode(""));
                    }
                }

                ModuleProviderManager.getInstance().getFloatService().setShowing(context, isShow);
            } else if (action.equals(StringDecoder.decode(""))) {
                // getInt, unlike optInt, throws when the key is missing, which sends the command
                // to the outer catch without showing anything.
                int isRocket = payload.getInt(StringDecoder.decode(""));
                if (isRocket == 1) {
                    // A value of 1 starts the dialog activity directly. FLAG_ACTIVITY_NEW_TASK is
                    // required by Android when startActivity is called from a context that is not
                    // an Activity.
                    Intent intent = new Intent();
                    intent.setClass(context, GeneralWinningDialog.class);
                    intent.putExtra(StringDecoder.decode(""), payload.optString(StringDecoder.decode("")));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppUtils.startActivitySafely(context, intent);
                } else {   //跳转页面
                    ARouter.getInstance().build(StringDecoder.decode(""))
                            .withString(StringDecoder.decode(""), payload.optString(StringDecoder.decode("")))
                            .navigation();
                }
            } else if (action.equals(StringDecoder.decode(""))) {
                // 无需处理
            } else if (action.equals(StringDecoder.decode(""))) {
                WebRouter.dismiss();

            } else if (action.equals(StringDecoder.decode(""))) {
                ModuleProviderManager.getInstance().getLaunchService().launchPrimary(context);

            } else if (action.equals(StringDecoder.decode(""))) {
                ModuleProviderManager.getInstance().getLaunchService().launchSecondary(context);

            } else if(action.equals(StringDecoder.decode(""))){
				ModuleProviderManager.getInstance().getDropService().addDrop(context);

			} else if (action.equals(StringDecoder.decode(""))) {
                // Navigates with a fixed int extra of 1 and the payload duration, which defaults
                // to 0.
                long duration = payload.optLong(StringDecoder.decode(""), 0);

                ARouter.getInstance().build(StringDecoder.decode(""))
                        .withInt(StringDecoder.decode(""), 1)
                        .withLong(StringDecoder.decode(""), duration)
                        .navigation();
            } else if (action.equals(StringDecoder.decode(""))) {
                // Adds the required payload count to a stored int that defaults to 0. For example,
                // stored 3 and count 2 saves 5.
                int count = payload.getInt(StringDecoder.decode(""));
                int value = SpUtils.getInt(StringDecoder.decode(""), 0);
                SpUtils.putInt(StringDecoder.decode(""), value + count);
                DebugLog.info(logTag, StringDecoder.decode("") + count);

            } else if (action.equals(StringDecoder.decode(""))) {
                // Reads a stored int, defaulting to 0, wraps it in a one-field JSON object and
                // reports it as a pair event.
                int key = SpUtils.getInt(StringDecoder.decode(""), 0);
                JSONObject jb = new JSONObject();
                jb.put(StringDecoder.decode(""), key);
                AdSdkFacade.postPairEvent(StringDecoder.decode(""), jb.toString());
                DebugLog.info(logTag, StringDecoder.decode("") + key);

            } else if (action.equals(StringDecoder.decode(""))) {
                // Both keys are read with getString and getBoolean, so each must be present with
                // the right type or the command fails into the outer catch.
                NativeBridge.toggle(payload.getString(StringDecoder.decode("")), payload.getBoolean(StringDecoder.decode("")));

            } else if (action.equals(StringDecoder.decode(""))) {
                String content = payload.getString(StringDecoder.decode(""));
                // A missing flag counts as false and selects the plain open call. A present value
                // that is not boolean throws.
                boolean hasBackUrl = payload.has(StringDecoder.decode("")) ? payload.getBoolean(StringDecoder.decode("")) : false;
                if (hasBackUrl) {
                    NativeBridge.openWithFlag(content, true);
                } else {
                    NativeBridge.open(content);
                }
            } else if (action.equals(StringDecoder.decode(""))) {
                // The required string is passed to NativeBridge.close; a missing key throws before
                // the call.
                NativeBridge.close(payload.getString(StringDecoder.decode("")));

            } else if (action.equals(StringDecoder.decode(""))) {
                NativeBridge.remove(payload.getString(StringDecoder.decode("")));

            } else if (action.equals(StringDecoder.decode(""))) {
                // The route receives the fixed int 23 as its only extra.
                ARouter.getInstance().build(StringDecoder.decode("")).withInt(StringDecoder.decode(""), 23).navigation();

            } else if (action.equals(StringDecoder.decode(""))) {
                // A missing flag disables shake detection, and a missing level is set to 0.
                ShakeDetector.setEnabled(payload.optBoolean(StringDecoder.decode(""), false));

            } else if (action.equals(StringDecoder.decode(""))) {
                ShakeDetector.setLevel(payload.optInt(StringDecoder.decode(""), 0));

            } else if(action.equals(StringDecoder.decode(""))){
                JSONObject jb = new JSONObject();
                // Device id and serial number are packed into one JSON object and reported as a
                // single pair event.
                jb.put(StringDecoder.decode(""), UserInfoHolder.getDeviceId());
                jb.put(StringDecoder.decode(""), UserInfoHolder.getSerialNumber());
                AdSdkFacade.postPairEvent(StringDecoder.decode(""), jb.toString());

            } else if (action.equals(StringDecoder.decode(""))) {
                // Always opens first, then shares only when a payload field equals a decoded
                // constant. Missing fields read as "".
                XiaomanUtils.open(context,payload.optString(StringDecoder.decode(""),""));
                if (payload.optString(StringDecoder.decode(""),"").equals(StringDecoder.decode(""))){
                    XiaomanUtils.share(context, StringDecoder.decode(""),payload.optString(StringDecoder.decode(""),"") ,payload.optString(StringDecoder.decode(""),""));
                }
            }

            // This and the following checks sit outside the else-if chain, so they run even after
            // an earlier branch has handled the action.
            if(action.equals(StringDecoder.decode(""))){
                XiaomanUtils.share(context,payload.optString(StringDecoder.decode(""),""),payload.optString(StringDecoder.decode(""),""),payload.optString(StringDecoder.decode(""),""));
            }

            if (action.equals(StringDecoder.decode(""))) {
               // The first field is required via getString, while the other two default to "" when
               // absent; the route also gets one fixed string extra.
               String van = payload.getString(StringDecoder.decode(""));
               String robot = payload.has(StringDecoder.decode("")) ?    payload.getString(StringDecoder.decode("")):"";
               String nativeType = payload.has(StringDecoder.decode(""))?payload.getString(StringDecoder.decode("")):"";

                ARouter.getInstance().build(StringDecoder.decode("")).
                        withString(StringDecoder.decode(""),StringDecoder.decode("")).
                        withString(StringDecoder.decode(""),van).
                        withString(StringDecoder.decode(""),robot).
                        withString(StringDecoder.decode(""),nativeType).
                        navigation();
            }
            if (action.equals(StringDecoder.decode(""))){
                // Starts a request and reports its outcome as a pair event: the returned data
                // as-is on success, or a small object holding a decoded constant and the message
                // on failure.
                JsRequestHelper.request(new JsCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        AdSdkFacade.postPairEvent(StringDecoder.decode(""), data.toString());
                    }

                    @Override
                    public void onFailure(String message) {
                        JSONObject jsonObject = new JSONObject();
                        // JSONException from put is caught here inside the callback, so a failure
                        // report that cannot be built is only printed.
                        try {
                            jsonObject.put(StringDecoder.decode(""),StringDecoder.decode(""));
                            jsonObject.put(StringDecoder.decode(""),message);
                            AdSdkFacade.postPairEvent(StringDecoder.decode(""), jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            if (action.equals(StringDecoder.decode(""))){
                // Checks through the application context from CommonApp, not the passed context.
                // The result is reported as one of two decoded values.
                boolean installed = AppUtils.isInstallAlipay(CommonApp.getInstance().getContext());
                JSONObject jsonObject = new JSONObject();
                try {
                    if (installed){
                        jsonObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    }else{
                        jsonObject.put(StringDecoder.decode(""),StringDecoder.decode(""));
                    }
                    AdSdkFacade.postPairEvent(StringDecoder.decode(""), jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (action.equals(StringDecoder.decode(""))){

                // Posts a fresh EventHelper with no data for subscribers to react to.
                EventBus.getDefault().post(new EventHelper());
            }

        } catch (Exception e) {
            // Every exception from any branch ends here: the trace is printed and a decoded prefix
            // plus e.toString() is logged, and the command is dropped.
            e.printStackTrace();
            DebugLog.error(logTag, StringDecoder.decode("") + e.toString());
        }
    }

}
