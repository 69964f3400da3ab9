/*
 * Runs the Alipay authorization flow and reports the result to an IAliCallback. If IUserService
 * already holds a bound Alipay id, that id is returned at once. Otherwise getAiLoginSign fetches a
 * compressed, base64 authorization string, and aliLogin runs Alipay's AuthTask on a background
 * thread. On success it binds the returned ids through AliLoginNetController and saves the id to
 * the account. Each stage sends a tracking event through AdSdkFacade.trackEvent. init must run
 * first because it creates the net controller, and aiLoginTime throttles repeated sign requests.
 */
package com.xm.ark.support.commonsdk.aliapi;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alipay.sdk.app.AuthTask;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.beans.ali.AliLoginResult;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.services.IAliLoginService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.support.commonsdk.aliapi.util.CompressorUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class AliLoginService extends BaseModuleService implements IAliLoginService {


    private static final String TAG = StringDecoder.decode("");

    /**
     * Created in init and null before that, so the login methods depend on init having run.
     */
    private AliLoginNetController aliLoginNetController;

    /**
     * Time in milliseconds of the last sign request; 0 means none has been made yet.
     */
    private long aiLoginTime;

    @Override
    public void callAliLoginAuthorize(Activity activity, IAliCallback callback) {
        IUserService iUserService = ModuleService.getService(IUserService.class);
        // An account that is already bound skips the network entirely, and the callback fires at
        // once on the caller's thread.
        if (iUserService.hasBindAliInfo()) {
            bindingAliUserIdTrack(true, StringDecoder.decode(""), iUserService.getWxUserInfo().getAliUserId(), null);
            AliLoginResult aliLoginResult = new AliLoginResult();
            aliLoginResult.setAliUserId(iUserService.getWxUserInfo().getAliUserId());
            callback.onLoginSuccessful(aliLoginResult);
            return;
        }
        getAiLoginSign(activity, callback);

    }

    @Override
    public void init(Application application) {
        super.init(application);
        aliLoginNetController = new AliLoginNetController(mApplication);
    }

    private void aliLogin(final Activity mActivity, final String authInfo, final IAliCallback callback) {

        // authV2 blocks until the user finishes in Alipay, so the flow runs on a pool thread;
        // every callback from this path therefore arrives off the calling thread.
        CommonCachedExecutors.runInThread(() -> {
            try {
                // This probes for a class by name; if it is missing, the catch below reports
                // failure and no Alipay call is made.
                Class.forName(StringDecoder.decode(""));
                boolean isInstall = AppUtils.isInstallAlipay(mActivity.getApplicationContext());
                // Both branches log status 1, the attempt stage, and differ only in the remark,
                // depending on whether Alipay is installed.
                if (isInstall) {
                    aliLoginTrack(1, StringDecoder.decode(""), null, null);
                } else {
                    aliLoginTrack(1, StringDecoder.decode(""), null, null);
                }
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(mActivity);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);

                AuthResult authResult = new AuthResult(result, true);
                String resultStatus = authResult.getResultStatus();

                String s = StringDecoder.decode("") + resultStatus;

                // 根据resultStatus 判断授权是否成功
                if (StringDecoder.decode("").equals(resultStatus)) {
                    String aliUserOpenId = authResult.getAlipayOpenId();
                    String aliUserId = authResult.getUserId();
                    // Status 2 marks a successful authorization, before the account binding has
                    // happened.
                    aliLoginTrack(2, StringDecoder.decode(""), aliUserId,
                            aliUserOpenId);

                    aliLoginNetController.bindAli(aliUserOpenId, aliUserId, jsonObject -> {
                        IUserService iUserService = ModuleService.getService(IUserService.class);
                        // The id is saved to the account only after the server confirms the
                        // binding, so a later call takes the already-bound shortcut.
                        iUserService.saveAliInfoToAccount(aliUserId);
                        AliLoginResult aliLoginResult = new AliLoginResult();
                        aliLoginResult.setAliUserId(aliUserId);
                        callback.onLoginSuccessful(aliLoginResult);
                        bindingAliUserIdTrack(true, StringDecoder.decode(""), aliUserId, aliUserOpenId);
                    }, volleyError -> {
                        String errorMessage = StringDecoder.decode("") + volleyError.toString();
                        callback.onLoginFailure(errorMessage);
                        bindingAliUserIdTrack(false, errorMessage, aliUserId, aliUserOpenId);
                    });

                } else {

                    // Tracking gets the status together with the memo, while the callback message
                    // carries only the status.
                    String failMsg = String.format(StringDecoder.decode(""), resultStatus, authResult.getMemo());
                    String content = StringDecoder.decode("") + resultStatus;
                    callback.onLoginFailure(content);
                    aliLoginTrack(3, failMsg, null, null);

                }
            } catch (ClassNotFoundException e) {
                String failMsg = StringDecoder.decode("");
                callback.onLoginFailure(failMsg);
                aliLoginTrack(3, failMsg, null, null);
            }
        });
    }

    /**
     * Status values used in this class are 1 for the attempt, 2 for authorized and 3 for any
     * failure. The ids are added only when they are non-empty, and a JSON error is printed while
     * the event is still sent.
     */
    private void aliLoginTrack(int status, String statusRemark, String aliUserId, String aliOpenId) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(StringDecoder.decode(""), status);
            properties.put(StringDecoder.decode(""), statusRemark);
            properties.put(StringDecoder.decode(""), StringDecoder.decode(""));
            if (!TextUtils.isEmpty(aliUserId)) {
                properties.put(StringDecoder.decode(""), aliUserId);
            }
            if (!TextUtils.isEmpty(aliOpenId)) {
                properties.put(StringDecoder.decode(""), aliOpenId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdSdkFacade.trackEvent(StringDecoder.decode(""), properties);
    }

    /**
     * Records the outcome of binding, or of finding an existing binding, with the same rule of
     * adding an id only when it is non-empty.
     */
    private void bindingAliUserIdTrack(boolean isSuccess, String statusRemark, String aliUserId, String aliOpenId) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(StringDecoder.decode(""), isSuccess);
            properties.put(StringDecoder.decode(""), statusRemark);

            if (!TextUtils.isEmpty(aliUserId)) {
                properties.put(StringDecoder.decode(""), aliUserId);
            }
            if (!TextUtils.isEmpty(aliOpenId)) {
                properties.put(StringDecoder.decode(""), aliOpenId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdSdkFacade.trackEvent(StringDecoder.decode(""), properties);
    }

    private void getAiLoginSign(Activity activity, IAliCallback callback) {
        // Example: a request at t=5000 sets aiLoginTime. A call at t=5600 is dropped because 600 <
        // 1000, and that caller gets no callback at all, while a call at t=6200 goes through.
        if (aiLoginTime != 0 && System.currentTimeMillis() - aiLoginTime < 1000) {
            StringDecoder.decode("");
            return;
        }
        // The timestamp is taken when the request starts, not when it finishes, so a slow reply
        // does not extend the window.
        aiLoginTime = System.currentTimeMillis();

        aliLoginNetController.getAiLoginSign(jsonObject -> {
            try {
                // A null reply or one missing the payload field is reported as a failure rather
                // than passed on to aliLogin.
                if (jsonObject == null || !jsonObject.has(StringDecoder.decode(""))) {
                    loginSignFailure(StringDecoder.decode(""), callback);
                    return;
                }
                String base64String = jsonObject.getString(StringDecoder.decode(""));
                // The field is base64 of compressed data; the decompressed text becomes the
                // authInfo handed to AuthTask.
                String content = CompressorUtils.decompress(base64String);
                aliLogin(activity, content, callback);
            } catch (JSONException e) {
                e.printStackTrace();
                loginSignFailure(StringDecoder.decode(""), callback);
            }

        }, volleyError -> loginSignFailure(StringDecoder.decode(""), callback));

    }

    /**
     * The callback is notified first, then status 3 is tracked with the same message.
     */
    private void loginSignFailure(String aliLoginSign, IAliCallback callback) {
        callback.onLoginFailure(aliLoginSign);
        aliLoginTrack(3, aliLoginSign, null, null);
    }
}
