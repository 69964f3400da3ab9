/*
 * Covers three paths of the login entry activity. The first resolves the answer intent through the
 * package manager to show that the name resolves to WXEntryActivity and is exported, then checks
 * that a cancelled login finishes the activity. The other two tests swap a recording service into
 * ModuleService's static service map under IWeChatService's canonical name, so that each
 * notifyResult lands in a list, and they restore the previous entry in finally. One of them feeds
 * an error reply straight into the activity's private handler. The other lets a real access-token
 * request run and polls until an answer arrives.
 */
package com.xm.ark.support.commonsdk.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.xm.ark.base.beans.wx.IWXPayCallBack;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.base.IModuleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * WeChat's answer to a login request reaches the entry page, which passes it on and closes.
 * WeChat addresses its answer to {@code <package>.wxapi.WXEntryActivity}, which the manifest hands to this page.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void cancelledLoginAnswerReachesTheEntryPageWhichClosesAfterHandlingIt() {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent answer = new Intent().setClassName(packageName, packageName + ".wxapi.WXEntryActivity");
        ResolveInfo entry = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(answer, 0);
        // targetActivity is set only on an activity-alias entry, so matching it proves that the
        // name resolves through an alias to this class.
        assertEquals(WXEntryActivity.class.getName(), entry.activityInfo.targetActivity);
        // The page must be exported because the answer is sent from another app's process.
        assertTrue(entry.activityInfo.exported);

        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        // Not finishing right after setup shows that the later finish comes from onResp, not from
        // creation.
        assertFalse(activity.isFinishing());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        activity.onResp(resp);
        assertTrue(activity.isFinishing());
    }

    /** An access-token reply carrying an error code still answers the login caller, with that failure. */
    @Test
    public void accessTokenErrorReplyAnswersTheLoginCallerWithFailure() {
        List<WxLoginResult> results = new ArrayList<>();
        IWeChatService recorder = new RecordingWeChatService(results);
        // The map is private and static, so it is read by name; put returns the entry it replaced,
        // which is kept so it can be restored afterwards.
        Map<String, IModuleService> services = ReflectionHelpers.getStaticField(ModuleService.class, "sModuleServiceMap");
        IModuleService previous = services.put(IWeChatService.class.getCanonicalName(), recorder);
        try {
            WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
            // The private handler is fetched by name so that a reply can be fed to it without any
            // network call.
            Handler handler = ReflectionHelpers.getField(activity, "handler");
            Message reply = Message.obtain(handler, 1);
            Bundle data = new Bundle();
            data.putString("", "{\"\": 40029}");
            reply.setData(data);
            // handleMessage is called directly rather than sent, so the reply is handled at once
            // on the test thread; the single result must carry the reply's 40029 as its code and
            // must not report success.
            handler.handleMessage(reply);

            assertEquals(1, results.size());
            assertEquals(40029, results.get(0).getResultCode());
            assertFalse(results.get(0).isSuccess());
        } finally {
            // Restoring in finally puts the replaced service back even when an assertion fails, so
            // the recording service does not outlive this test.
            services.put(IWeChatService.class.getCanonicalName(), previous);
        }
    }

    /** An access-token request that cannot be sent (its address is a hidden string, empty here) still answers the login caller. */
    @Test
    public void failedAccessTokenRequestAnswersTheLoginCaller() throws Exception {
        List<WxLoginResult> results = new ArrayList<>();
        Map<String, IModuleService> services = ReflectionHelpers.getStaticField(ModuleService.class, "sModuleServiceMap");
        IModuleService previous = services.put(IWeChatService.class.getCanonicalName(), new RecordingWeChatService(results));
        try {
            WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
            SendAuth.Resp resp = new SendAuth.Resp();
            // A successful auth that carries a code makes the activity go on to request an access
            // token.
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.code = "code";
            activity.onResp(resp);
            // Polls up to 50 times at 100 ms intervals, about five seconds, and runs main-looper
            // work each round, because the answer can arrive after onResp returns.
            for (int i = 0; i < 50 && results.isEmpty(); i++) {
                Thread.sleep(100);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            // no result: the WeChat service answers the caller with its own failure
            assertEquals(1, results.size());
            assertNull(results.get(0));
        } finally {
            services.put(IWeChatService.class.getCanonicalName(), previous);
        }
    }

    /**
     * Records each login result passed to notifyResult; the other overridden service methods do
     * nothing, so the tests see only what reaches the login caller.
     */
    private static final class RecordingWeChatService extends BaseModuleService implements IWeChatService {
        private final List<WxLoginResult> results;

        RecordingWeChatService(List<WxLoginResult> results) {
            this.results = results;
        }

        @Override
        public void callWxLoginAuthorize(Context context, int parameter, IWxCallback listener) {
        }

        @Override
        public void pay(Context activity, String params, IWXPayCallBack callback) {
        }

        @Override
        public void notifyOnResp(int type, BaseResp resp) {
        }

        @Override
        public void notifyResult(int type, WxLoginResult loginResp) {
            // Null results are stored as well, which is how the failed-request test finds a single
            // null entry.
            results.add(loginResp);
        }

        @Override
        public void setWebWxLoginCallback(IWxCallback wxBindPhoneListener) {
        }
    }
}
