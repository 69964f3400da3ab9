/*
 * Opens the support module's reward, sign-in, wheel, withdraw, agreement and policy screens for
 * other modules through the ISupportService interface. Most methods build an explicit Intent for a
 * target activity and add a payload (a JSON string or a bean) plus a SceneAdPath under keys from
 * StringDecoder. They set FLAG_ACTIVITY_NEW_TASK and start it from the caller's Context or from
 * AdSdkFacade.getApplication(). Some launches go through AppUtils.startActivitySafely and others
 * call startActivity directly. The remaining methods hand off to FunctionEntrance, to static open
 * methods on dialogs, or to the ExtraRewardController singleton. The class keeps no state of its
 * own, so calls can come in any order.
 */
package com.xm.ark.support;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.beans.qzxsign.QzxSignInDialogBean;
import com.xm.ark.base.beans.sign.SignInDialogBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.support.functions.FunctionEntrance;
import com.xm.ark.support.functions.WinningDialog.GeneralWinningDialog;
import com.xm.ark.support.functions.WinningDialog.GeneralWinningDialog2;
import com.xm.ark.support.functions.extra_reward.controller.ExtraRewardController;
import com.xm.ark.support.functions.idiom_answer.IdiomAnswerActivity;
import com.xm.ark.support.functions.jddFirstDialog.JddFirstDialog;
import com.xm.ark.support.functions.qzxSignInDialog.QzxSignInDialog;
import com.xm.ark.support.functions.signInDialog.SignInDialog;
import com.xm.ark.support.functions.sign_fuli.SceneSdkSignFuliActivity;
import com.xm.ark.support.functions.wheel.WheelActivity1;
import com.xm.ark.support.functions.wheel.WheelFragment;
import com.xm.ark.support.functions.withdraw.WithdrawActivity;
import com.xm.ark.support.functions.zjtxNewUserDialog.ZjtxNewUserDialog;
import com.xm.ark.support.functions.zjtxSignInDialog.ZjtxSignInDialog;
import com.xm.ark.support.views.others.AddCoinDialog;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class SupportService extends BaseModuleService implements ISupportService {
    @Override
    public void LaunchGeneralDialog(Context mContext, int isThreeButton, String str, SceneAdPath scenePath) {
        Intent intent = new Intent();
        // Only the value 2 selects GeneralWinningDialog2; any other value, such as 0 or 1, falls
        // through to GeneralWinningDialog.
        if (isThreeButton == 2) {
            intent.setClass(mContext, GeneralWinningDialog2.class);
        } else {
            intent.setClass(mContext, GeneralWinningDialog.class);
        }
        intent.putExtra(StringDecoder.decode(""), str);
        intent.putExtra(StringDecoder.decode(""), scenePath);
        // The Context may not be an Activity, and Android refuses to start an activity from a
        // non-Activity context unless this flag is set.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.startActivitySafely(mContext, intent);
    }

    @Override
    public Fragment generateWheelFragment(SceneAdPath scenePath) {
        // Delegates with isReschedule set to true.
        return generateWheelFragment(scenePath, true);
    }

    @Override
    public Fragment generateWheelFragment(SceneAdPath scenePath, boolean isReschedule) {
        WheelFragment wheelFragment = new WheelFragment();
        Bundle bundle = new Bundle();
        // The reschedule flag travels in the fragment's arguments, while the ad path is handed to
        // the fragment through a setter and is not in the Bundle.
        bundle.putBoolean(StringDecoder.decode(""), isReschedule);
        wheelFragment.setAdPath(scenePath);
        wheelFragment.setArguments(bundle);
        return wheelFragment;
    }

    @Override
    public void launchAgreementPage(Context mContext) {
        FunctionEntrance.launchAgreementPage(mContext);
    }

    @Override
    public void launchIdiomAnswer(Context context, Intent intent) {
        // The caller's Intent is reused, so its extras reach the activity; startActivityCommon
        // overwrites its target class and flags.
        startActivityCommon(context, IdiomAnswerActivity.class, intent);
    }

    @Override
    public void launchPolicyPage(Context mContext) {
        FunctionEntrance.launchPolicyPage(mContext);
    }

    @Override
    public void launchWithdrawActivity(Context context) {
        // Passing null makes startActivityCommon build a fresh Intent, so the activity starts with
        // no extras.
        startActivityCommon(context, WithdrawActivity.class, null);
    }

    @Override
    public boolean needShowPlayEndDialog(AdModuleExcitationBean excitationBean) {
        // The decision is made by the ExtraRewardController singleton, which is obtained with the
        // application context.
        return ExtraRewardController.getIns(AdSdkFacade.getApplication()).needShowPlayEndDialog(excitationBean);
    }

    @Override
    public void openAddCoinDialog(Context context, JSONObject jsonObject) {
        AddCoinDialog.open(context, jsonObject);
    }

    @Override
    public void openJddDialog(Context act, int taskId, long amount, SceneAdPath path) {
        JddFirstDialog.open(act, taskId, amount, path);
    }

    @Override
    public void openSignFuliActivity(Context context, Intent intent) {
        startActivityCommon(context, SceneSdkSignFuliActivity.class, intent);
    }

    @Override
    public void openWheel(Context act, Intent data) {
        startActivityCommon(act, WheelActivity1.class, data);
    }

    @Override
    public void openWheel(String extraChannel, SceneAdPath path) {
        try {
            // The extra channel is set on the facade before the Intent is built, so it is already
            // in place when the wheel screen starts.
            AdSdkFacade.setExtraChannel(extraChannel);
            Intent intent = new Intent();
            intent.setClass(AdSdkFacade.getApplication(), WheelActivity1.class);
            intent.putExtra(StringDecoder.decode(""), path);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // This calls startActivity directly rather than startActivitySafely; any exception is
            // caught below and only printed, so the caller gets no failure signal.
            AdSdkFacade.getApplication().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录最后一次自动弹多功能弹框
     */
    @Override
    public void recordLastAutoShowRewardDialogTime(String source) {
        // The controller keeps the record, tagged with the given source.
        ExtraRewardController.getIns(AdSdkFacade.getApplication()).recordLastAutoShowRewardDialogTime(source);
    }

    @Override
    public void showGeneralWinningDialog(String str, @NonNull SceneAdPath scenePath) {
        try {
            // If str is not valid JSON, the catch below prints the error and no dialog is shown.
            JSONObject jsonObject = new JSONObject(str);

            // optString returns an empty string when the field is missing, so the dialog still
            // starts, just without bean data.
            String beanStr = jsonObject.optString(StringDecoder.decode(""));
            Intent intent = new Intent(AdSdkFacade.getApplication(), GeneralWinningDialog.class);
            intent.putExtra(StringDecoder.decode(""), beanStr);
            intent.putExtra(StringDecoder.decode(""), scenePath);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AdSdkFacade.getApplication().startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showGeneralWinningDialog(GeneralWinningDialogBean bean, @NonNull SceneAdPath path) {
        Intent intent = new Intent(AdSdkFacade.getApplication(), GeneralWinningDialog.class);
        // Unlike the string overload, the bean object is passed as the extra as it is, with no
        // JSON parsing.
        intent.putExtra(StringDecoder.decode(""), bean);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode(""), path);
        AdSdkFacade.getApplication().startActivity(intent);
    }

    @Override
    public void showGeneralWinningDialog2(GeneralWinningDialogBean bean, @NonNull SceneAdPath path) {

        // Same as the bean overload above, except that it targets GeneralWinningDialog2.
        Intent intent = new Intent(AdSdkFacade.getApplication(), GeneralWinningDialog2.class);
        intent.putExtra(StringDecoder.decode(""), bean);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(StringDecoder.decode(""), path);
        AdSdkFacade.getApplication().startActivity(intent);
    }

    @Override
    public void showQzxSignInDialog(QzxSignInDialogBean qzxSignInDialogBean, SceneAdPath scenePath) {
        Intent qzxSignInIntent = new Intent(AdSdkFacade.getApplication(), QzxSignInDialog.class);
        qzxSignInIntent.putExtra(StringDecoder.decode(""), qzxSignInDialogBean);
        qzxSignInIntent.putExtra(StringDecoder.decode(""), scenePath);
        qzxSignInIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AdSdkFacade.getApplication().startActivity(qzxSignInIntent);
    }

    @Override
    public void showSignInDialog(String str, SceneAdPath scenePath) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            String beanStr = jsonObject.optString(StringDecoder.decode(""));
            // optInt yields 0 for a missing or non-numeric field, so only an exact 1 picks
            // ZjtxSignInDialog; 0, 2 or an absent field all go to SignInDialog.
            if (jsonObject.optInt(StringDecoder.decode("")) == 1) {
                Intent intent = new Intent(AdSdkFacade.getApplication(), ZjtxSignInDialog.class);
                intent.putExtra(StringDecoder.decode(""), beanStr);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(StringDecoder.decode(""), scenePath);
                AdSdkFacade.getApplication().startActivity(intent);
            } else {
                Intent intent = new Intent(AdSdkFacade.getApplication(), SignInDialog.class);
                intent.putExtra(StringDecoder.decode(""), beanStr);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(StringDecoder.decode(""), scenePath);
                AdSdkFacade.getApplication().startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void showSignInDialog(SignInDialogBean bean, SceneAdPath scenePath) {
        Intent intent = new Intent(AdSdkFacade.getApplication(), SignInDialog.class);
        // The bean overload always opens SignInDialog and has no branch for ZjtxSignInDialog.
        intent.putExtra(StringDecoder.decode(""), bean);
        intent.putExtra(StringDecoder.decode(""), scenePath);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AdSdkFacade.getApplication().startActivity(intent);
    }

    @Override
    public void showZjtxNewUserDialog(String str) {
        Intent intent = new Intent();
        intent.setClass(AdSdkFacade.getApplication(), ZjtxNewUserDialog.class);
        intent.putExtra(StringDecoder.decode(""), str);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The raw string is passed on unparsed; the launch uses the application context.
        AppUtils.startActivitySafely(AdSdkFacade.getApplication(), intent);
    }


    /**
     * Shared launcher: a null Intent is replaced with a new one. setClass overrides any target the
     * caller set, and setFlags replaces every existing flag on the Intent with NEW_TASK instead of
     * adding to them.
     */
    private void startActivityCommon(Context context, Class<?> destinationActivity, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(context, destinationActivity);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.startActivitySafely(context, intent);
    }
}
