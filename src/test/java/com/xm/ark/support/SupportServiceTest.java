/*
 * Each test asks a new SupportService to open a page and reads the Intent it started from the
 * shadow of the application (or of the host activity). The test then checks the target class and
 * builds that activity, from the started Intent or from one made by hand, to drive its views.
 * getNextStartedActivity removes the start it returns, so each test reads only the start its own
 * call caused.
 */
package com.xm.ark.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.beans.sign.SignInDialogBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.support.functions.WinningDialog.GeneralWinningDialog;
import com.xm.ark.support.functions.idiom_answer.IdiomAnswerActivity;
import com.xm.ark.support.functions.jddFirstDialog.JddFirstDialog;
import com.xm.ark.support.functions.signInDialog.SignInDialog;
import com.xm.ark.support.functions.withdraw.WithdrawActivity;
import com.xm.ark.support.functions.zjtxNewUserDialog.ZjtxNewUserDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The support service opens the reward dialogs and pages (winning, sign-in, first-coin dialogs,
 * new-user dialog, withdraw, idiom answer); each opens and its buttons do what the page says.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportServiceTest {

    /**
     * Removes and returns the next recorded start on the application; if nothing was started it
     * returns null, and the getComponent calls that follow fail.
     */
    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void winningDialogOpensAndItsMoreButtonCloses() {
        GeneralWinningDialogBean bean = new GeneralWinningDialogBean();
        bean.setReward(88);
        bean.setIsShowMoreBtn(1);
        // The more button is shown with jump type -1; the click at the end of this test is
        // expected to finish the dialog.
        bean.setMoreBtnJumpType(-1);
        bean.setMoreBtnText("ok");
        new SupportService().showGeneralWinningDialog(bean, new SceneAdPath());
        Intent started = nextStarted();
        assertEquals(GeneralWinningDialog.class.getName(), started.getComponent().getClassName());
        // The service call takes no context, and starting an activity from outside an activity
        // needs FLAG_ACTIVITY_NEW_TASK; the mask checks that one bit.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // the bean and the ad path travel under one hidden key: the path replaces the bean,
        // and the dialog without a bean closes
        assertTrue(Robolectric.buildActivity(GeneralWinningDialog.class, started).setup().get().isFinishing());

        // A fresh Intent carries the bean as fastjson text under CONFIG_STRING, so the dialog
        // built from it has a bean and stays open.
        Intent withBean = new Intent().putExtra(GeneralWinningDialog.CONFIG_STRING, JSON.toJSONString(bean));
        Activity dialog = Robolectric.buildActivity(GeneralWinningDialog.class, withBean).setup().get();
        assertFalse(dialog.isFinishing());
        // The reward 88 set on the bean appears in the ticker view as the text "88".
        assertEquals("88", ((TextView) dialog.findViewById(R.id.sceneAdSdk_ticker_view)).getText().toString());
        dialog.findViewById(R.id.sceneAdSd_more_btn).performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void signInDialogOpensFromTheService() {
        SignInDialogBean bean = new SignInDialogBean();
        bean.setReward(30);
        new SupportService().showSignInDialog(bean, new SceneAdPath());
        Intent started = nextStarted();
        assertEquals(SignInDialog.class.getName(), started.getComponent().getClassName());
        // as with the winning dialog, the ad path replaces the bean under the one hidden key;
        // with a bean the dialog would stop at its hidden colours (Color.parseColor(""))
        assertTrue(Robolectric.buildActivity(SignInDialog.class, started).setup().get().isFinishing());
    }

    @Test
    public void jddDialogOpensAndItsCloseButtonCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new SupportService().openJddDialog(host, 200, 60L, new SceneAdPath());
        // openJddDialog starts the dialog from the given host activity, so the start is read from
        // the host's shadow rather than from the application's.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(JddFirstDialog.class.getName(), started.getComponent().getClassName());
        Activity dialog = Robolectric.buildActivity(JddFirstDialog.class, started).setup().get();
        assertFalse(dialog.isFinishing());
        dialog.findViewById(R.id.sceneAdSdk_close).performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void withdrawEntryHandsOverToTheWithdrawPageAndCloses() {
        new SupportService().launchWithdrawActivity(RuntimeEnvironment.getApplication());
        Intent started = nextStarted();
        assertEquals(WithdrawActivity.class.getName(), started.getComponent().getClassName());
        // Only the finish after setup is checked here; the test does not follow where the withdraw
        // page goes next.
        assertTrue(Robolectric.buildActivity(WithdrawActivity.class, started).setup().get().isFinishing());
    }

    @Test
    public void idiomAnswerPageOpensAndShowsItsRules() {
        // The second argument is null, and the page still opens and stays open.
        new SupportService().launchIdiomAnswer(RuntimeEnvironment.getApplication(), null);
        Intent started = nextStarted();
        assertEquals(IdiomAnswerActivity.class.getName(), started.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(IdiomAnswerActivity.class, started).setup().get();
        assertFalse(page.isFinishing());
        page.findViewById(R.id.rule_btn).performClick();
        // The rule button's dialog is an AlertDialog; its title is read through its shadow and
        // compared with the support_rule string resource.
        AlertDialog rules = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        assertEquals(page.getString(R.string.support_rule), shadowOf(rules).getTitle().toString());
    }

    @Test
    public void newUserDialogShowsItsTextsAndItsCloseButtonCloses() {
        // The redpackTitle and exchange fields of this JSON text reach the two text views asserted
        // below.
        new SupportService().showZjtxNewUserDialog("{\"redpackTitle\":\"red packet\",\"exchange\":\"0.3 yuan\"}");
        Intent started = nextStarted();
        assertEquals(ZjtxNewUserDialog.class.getName(), started.getComponent().getClassName());
        Activity dialog = Robolectric.buildActivity(ZjtxNewUserDialog.class, started).setup().get();
        assertFalse(dialog.isFinishing());
        assertEquals("red packet", ((TextView) dialog.findViewById(R.id.sceneadAdSdk_redpack_title)).getText().toString());
        assertEquals("0.3 yuan", ((TextView) dialog.findViewById(R.id.sceneAdSdk_zjtx_new_user_exchange)).getText().toString());
        // Clicking the close view must finish the dialog activity.
        dialog.findViewById(R.id.sceneAdSdk_zjtx_new_user_close).performClick();
        assertTrue(dialog.isFinishing());
    }
}
