/*
 * Checks ExitTipHandle.Intercept against a single AdModuleExcitationBean whose exit popup switch
 * is 1. With no award left, back is let through. With awards left, a dialog is shown and back is
 * consumed. A second call on the same day lets back through again, and a null bean is never
 * intercepted.
 */
package com.xm.ark.support;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;

import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.support.functions.extra_reward.controller.ExitTipHandle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The back-press rule of the wheel and idiom pages: the exit tip shows once a day while rewards are left.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitTipHandleTest {

    @Test
    public void exitTipInterceptsBackOncePerDayOnlyWhileRewardsAreLeft() {
        // the framework clock follows the wall clock the controller records with
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdModuleExcitationBean bean = new AdModuleExcitationBean();
        bean.setModuleName("wheel");
        bean.setExitPopupSwitch(1);
        bean.setUsableAwardCount(0);
        // The usable award count is 0, so the tip is refused even though the popup switch is on.
        assertFalse(ExitTipHandle.Intercept(activity, bean));

        bean.setUsableAwardCount(2);
        bean.setTextLine1("line");
        // ShadowDialog records the latest dialog created, which is how the shown tip is picked up
        // right after this call.
        assertTrue(ExitTipHandle.Intercept(activity, bean));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertNotNull(tip);
        assertTrue(tip.isShowing());

        // Same bean on the same day: the record left by the previous successful call now makes
        // Intercept return false.
        assertFalse(ExitTipHandle.Intercept(activity, bean));
        assertFalse(ExitTipHandle.Intercept(activity, null));
    }
}
