/*
 * Calls callWxLoginAuthorize on a fresh WeChatService with the application and records each
 * onWxLoginAuthorizeResult. The result must arrive exactly once, with code -1 and success false.
 */
package com.xm.ark.support.commonsdk.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * WeChat login without WeChat on the device answers the login caller with a failed result.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatServiceTest {

    @Test
    public void loginWithoutWeChatAnswersFailure() {
        List<WxLoginResult> results = new ArrayList<>();
        // The other two callbacks are left empty; only the authorise result is collected and
        // checked.
        new WeChatService().callWxLoginAuthorize(RuntimeEnvironment.getApplication(), 1, new IWxCallback() {
            @Override
            public void onResp(BaseResp baseResp) {
            }

            @Override
            public void onWxLoginAuthorizeResult(WxLoginResult result) {
                results.add(result);
            }

            @Override
            public void loginCallback(WxUserLoginResult userInfo) {
            }
        });
        // This is asserted straight after the call, with no sleeping or looper idling, so the
        // failed result must be delivered within the call itself.
        assertEquals(1, results.size());
        assertEquals(-1, results.get(0).getResultCode());
        assertFalse(results.get(0).isSuccess());
    }
}
