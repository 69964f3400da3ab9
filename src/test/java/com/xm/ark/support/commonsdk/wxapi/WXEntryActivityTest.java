/*
 * Resolves the intent WeChat sends, by its class name, through the package manager and checks that
 * it lands on WXEntryActivity and is exported. It then builds the page from that intent and hands
 * it a cancelled SendAuth response, expecting the page to finish.
 */
package com.xm.ark.support.commonsdk.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        // resolveActivity follows the manifest. targetActivity is set when the resolved entry is
        // an activity alias, so the next line checks that the alias points at WXEntryActivity.
        ResolveInfo entry = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(answer, 0);
        assertEquals(WXEntryActivity.class.getName(), entry.activityInfo.targetActivity);
        // The entry must be exported because the answer comes from another app.
        assertTrue(entry.activityInfo.exported);

        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        assertFalse(activity.isFinishing());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // onResp is called directly with ERR_USER_CANCEL, without going through the WeChat API.
        activity.onResp(resp);
        assertTrue(activity.isFinishing());
    }
}
