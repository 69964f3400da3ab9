/*
 * Holds the current user's info in a process-wide singleton and refreshes it through
 * AdConfigNetController requests. Every request method except requestUserInfoWithListener posts a
 * UserEvent before the request. On success it parses the JSON body into a UserInfoBean, stores it
 * in userInfo and posts a success event; on error it posts a failure event. The codes come in
 * triples 1/2/3, 11/12/13 and 21/22/23. Some paths add a step: a UI-thread callback, a request
 * listener, or a reward dialog when coins were awarded.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.xm.ark.base.common.account.CoinBean;
import com.xm.ark.base.common.account.UserEvent;
import com.xm.ark.base.common.account.UserInfoBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.NetRequestNotify;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UserInfoManager {

    /**
     * Holds the application context, so the singleton does not keep an activity alive.
     */
    private Context context;
    private AdConfigNetController requester;
    /**
     * Written only through saveUserInfo; volatile so other threads see the latest bean.
     */
    private volatile UserInfoBean userInfo;

    private static UserInfoManager instance;

    private UserInfoManager(Context context) {
        this.context = context.getApplicationContext();
        requester = new AdConfigNetController(this.context);
    }


    private void parseAndPostUserInfo(JSONObject body){
        // Success path of requestUserInfoAndPost, which posts event 22.
        UserInfoBean userInfoBean = JSON.parseObject(body.toString(), UserInfoBean.class);
        saveUserInfo(userInfoBean);
        EventBus.getDefault().post(new UserEvent(22, userInfoBean));
    }

    /**
     * Double-checked creation: the first caller's context fixes the instance, and later context
     * arguments are ignored.
     */
    public static UserInfoManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UserInfoManager.class) {
                if (instance == null) {
                    instance = new UserInfoManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 保存用户信息
     */
    private void saveUserInfo(UserInfoBean userInfoBean) {
        // A null parse result leaves the previous info in place instead of clearing it; the write
        // holds the CoinBean class lock.
        if (userInfoBean != null) {
            synchronized (CoinBean.class) {
                this.userInfo = userInfoBean;
            }
        }

    }

    /**
     * 解析用户信息并发送事件
     */
    private void parseUserInfoWithCallback(UserInfoCallback callBack, JSONObject body) {
        UserInfoBean userInfoBean = JSON.parseObject(body.toString(), UserInfoBean.class);
        saveUserInfo(userInfoBean);
        EventBus.getDefault().post(new UserEvent(12, userInfoBean));
        if (callBack != null) {
            // The callback receives the same bean that was posted, and it runs on the UI thread.
            ThreadUtils.runInUIThread(() -> callBack.onSuccess(userInfoBean));
        }
    }

    /**
     * 处理奖励弹窗
     */
    private void handleAwardDialog(SceneAdPath sceneAdPath, JSONObject body){
        UserInfoBean userInfoBean = JSON.parseObject(body.toString(), UserInfoBean.class);
        saveUserInfo(userInfoBean);
        EventBus.getDefault().post(new UserEvent(12, userInfoBean));
        // The dialog opens only when the award coin count is positive; a null bean or zero coins
        // only updates the info and posts the event.
        if (userInfoBean != null && userInfoBean.getAwardCoin() > 0) {
            ModuleService.getService(ISupportService.class).openJddDialog(context, userInfoBean.getAwardCoin(), userInfoBean.getAwarDtime(), sceneAdPath);
        }
    }

    /**
     * 处理用户信息响应
     */
    private void handleUserInfoResponse(JSONObject body){
        UserInfoBean userInfoBean = JSON.parseObject(body.toString(), UserInfoBean.class);
        saveUserInfo(userInfoBean);
        EventBus.getDefault().post(new UserEvent(2, userInfoBean));
    }

    /**
     * 解析用户信息并通知监听器
     */
    private void handleUserInfoWithListener(ICommonRequestListener listener, JSONObject body) {
        UserInfoBean userInfoBean = JSON.parseObject(body.toString(), UserInfoBean.class);
        saveUserInfo(userInfoBean);
        // The listener is notified even when parsing gave null, because only saveUserInfo skips
        // null.
        NetRequestNotify.success(listener, userInfoBean);
    }


    /**
     * 上报事件并刷新用户信息，有奖励金币时弹出奖励弹窗
     */
    public void requestUserInfoWithAward(SceneAdPath sceneAdPath) {
        EventBus.getDefault().post(new UserEvent(11));
        // Sends event type 10036 with flag 0. The body goes to handleAwardDialog, and a failure
        // only posts event 13.
        requester.uploadEvent(10036,
                0, StringDecoder.decode(""),
                (body) -> handleAwardDialog(sceneAdPath, body),
                (error ->
                        EventBus.getDefault().post(
                                new UserEvent(13))));
    }

    /**
     * 请求用户信息并发送事件
     */
    public void requestUserInfoSilently() {
        EventBus.getDefault().post(new UserEvent(1));
        // handleUserInfoResponse handles the success body and posts event 2.
        requester.fetchConfig(
                this::handleUserInfoResponse,
                (error -> EventBus.getDefault().post(new UserEvent(3))));
    }

    public void requestUserInfoWithParams(int type, int flag, String extendJson, UserInfoCallback callBack) {
        EventBus.getDefault().post(new UserEvent(11));
        requester.uploadEvent(type, flag,extendJson,
                (body) -> parseUserInfoWithCallback(callBack, body),
                (error) -> {
                    EventBus.getDefault().post(new UserEvent(13));
                    if (callBack != null) {
                        // The failure callback also runs on the UI thread and receives only the
                        // error message.
                        ThreadUtils.runInUIThread(() -> callBack.onFail(error.getMessage()));
                    }
                });
    }

    public void requestUserInfoAndPost(int type,int flag, String statMessage) {

        EventBus.getDefault().post(new UserEvent(21));
        // Uses uploadStat instead of uploadEvent; success goes to parseAndPostUserInfo.
        requester.uploadStat(type,flag,statMessage,
                this::parseAndPostUserInfo,
                (error) -> EventBus.getDefault().post(new UserEvent(23)));
    }

    public void requestUserInfoWithListener(ICommonRequestListener<UserInfoBean> listener) {
        // Errors reach the listener only as the error's message.
        requester.fetchConfig(
                (body) -> handleUserInfoWithListener(listener, body),
                (error) -> NetRequestNotify.error(listener, error.getMessage()));
    }
}
