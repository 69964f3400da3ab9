/*
 * Declares the support module service that opens dialogs, wheel fragments, policy and agreement
 * pages, sign-in, idiom, coin and withdraw screens. Most calls take a SceneAdPath describing the
 * ad scene plus either a Context or a data bean. Several features come in pairs, one taking a
 * parsed bean and one taking the same data as a string. The nested EmptyService returns null from
 * both fragment factories and false from needShowPlayEndDialog, and leaves every void method
 * empty, so no UI appears when the real module is absent.
 */
package com.xm.ark.base.services;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.beans.qzxsign.QzxSignInDialogBean;
import com.xm.ark.base.beans.sign.SignInDialogBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.base.IModuleService;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * 支持服务，包括弹窗等
 */
@Keep
public interface ISupportService extends IModuleService {


    /**
     * 通用弹窗
     *
     * @param context     上下文
     * @param style       弹窗样式
     * @param jsonFragmentStr json格式字符串
     * @param sceneAdPath ad
     */
    void LaunchGeneralDialog(Context context, int style, String jsonFragmentStr, SceneAdPath sceneAdPath);

    /**
     * 直接生成大转盘fragment
     *
     * @return Fragment
     */
    Fragment generateWheelFragment(SceneAdPath sceneAdPath);

    /**
     * Overload adding a requestData flag to the one-argument factory; the EmptyService returns
     * null for both.
     */
    Fragment generateWheelFragment(SceneAdPath sceneAdPath, boolean requestData);

    /**
     * 显示金币支取
     */
    void showGeneralWinningDialog(GeneralWinningDialogBean dialogBean, @NonNull SceneAdPath sceneAdPath);

    void showGeneralWinningDialog(String dialogBean, @NonNull SceneAdPath sceneAdPath);

    /**
     * Second winning-dialog entry point with the same argument types as the bean overload above.
     */
    void showGeneralWinningDialog2(GeneralWinningDialogBean dialogBean, @NonNull SceneAdPath sceneAdPath);

    /**
     * 显示Zjtx新用户弹框
     */
    void showZjtxNewUserDialog(String s4h);

    /**
     * 是否需要弹出游玩结束弹框
     *
     * @return true：弹  false：不弹
     */
    boolean needShowPlayEndDialog(AdModuleExcitationBean adModuleExcitationBean);

    /**
     * Takes only a Context and returns nothing, so callers get no signal whether the page opened.
     */
    void launchPolicyPage(Context context);

    void launchAgreementPage(Context context);

    /**
     * 发现页-打开转盘
     *
     * @param context       context
     * @param channelParams 业务方需要透传的参数
     */
    void openWheel(Context context, Intent channelParams);

    /**
     * 发现页-打开转盘
     *
     * @param containerId containerId
     * @param sceneAdPath ad
     */
    void openWheel(String containerId, SceneAdPath sceneAdPath);

    /**
     * 发现页-打开签到福利
     *
     * @param context       context
     * @param channelParams 业务方需要透传的参数
     */
    void openSignFuliActivity(Context context, Intent channelParams);

    /**
     * 打开成语题信息流
     */
    void launchIdiomAnswer(Context context, Intent channelParams);

    /**
     * 记录上一次自动弹出奖励弹窗的时间
     */
    void recordLastAutoShowRewardDialogTime(String tab);

    /**
     * 签到日历签到
     */
    void showSignInDialog(SignInDialogBean signInDialogBean, SceneAdPath sceneAdPath);

    /**
     * 签到日历签到
     */
    void showSignInDialog(String signInDialogBean, SceneAdPath sceneAdPath);

    /**
     * Qzx签到日历签到
     */
    void showQzxSignInDialog(QzxSignInDialogBean qzxSignInDialogBean, SceneAdPath sceneAdPath);


    /**
     * Jdd激励弹窗
     */
    void openJddDialog(Context context, int status, long diffDate, SceneAdPath sceneAdPath);

    /**
     * 加币弹窗
     */
    void openAddCoinDialog(Context context, JSONObject jsonObject);

    /**
     * 提现
     *
     * @param context 上下文
     */
    void launchWithdrawActivity(Context context);

    @Keep
    final class EmptyService extends BaseModuleService implements ISupportService {

        public static final String ERROR_MSG = StringDecoder.decode("");

        @Override
        public void LaunchGeneralDialog(Context context, int style, String jsonFragmentStr, SceneAdPath sceneAdPath) {
        }

        @Override
        public Fragment generateWheelFragment(SceneAdPath sceneAdPath) {
            // Callers that add the returned fragment to a container must handle null here.
            return null;
        }

        @Override
        public Fragment generateWheelFragment(SceneAdPath sceneAdPath, boolean requestData) {
            // Null whatever requestData is.
            return null;
        }

        @Override
        public void showGeneralWinningDialog(GeneralWinningDialogBean dialogBean, @NonNull SceneAdPath sceneAdPath) {
        }

        @Override
        public void showGeneralWinningDialog(String dialogBean, @NonNull SceneAdPath sceneAdPath) {
        }

        @Override
        public void showGeneralWinningDialog2(GeneralWinningDialogBean dialogBean, @NonNull SceneAdPath sceneAdPath) {

        }

        @Override
        public void showZjtxNewUserDialog(String s4h) {
        }

        @Override
        public boolean needShowPlayEndDialog(AdModuleExcitationBean adModuleExcitationBean) {
            // False means the play-end dialog is skipped, which is what callers see whenever this
            // default is in use.
            return false;
        }

        @Override
        public void launchPolicyPage(Context context) {
        }

        @Override
        public void launchAgreementPage(Context context) {
        }

        @Override
        public void openWheel(Context context, Intent channelParams) {
        }

        @Override
        public void openWheel(String containerId, SceneAdPath sceneAdPath) {
        }

        @Override
        public void openSignFuliActivity(Context context, Intent channelParams) {
        }

        @Override
        public void launchIdiomAnswer(Context context, Intent channelParams) {
        }

        @Override
        public void recordLastAutoShowRewardDialogTime(String tab) {
        }

        @Override
        public void showSignInDialog(SignInDialogBean signInDialogBean, SceneAdPath sceneAdPath) {
        }

        @Override
        public void showSignInDialog(String signInDialogBean, SceneAdPath sceneAdPath) {

        }

        @Override
        public void showQzxSignInDialog(QzxSignInDialogBean qzxSignInDialogBean, SceneAdPath sceneAdPath) {
        }

        @Override
        public void openJddDialog(Context context, int status, long diffDate, SceneAdPath sceneAdPath) {
        }

        @Override
        public void openAddCoinDialog(Context context, JSONObject jsonObject) {
        }

        @Override
        public void launchWithdrawActivity(Context context) {
        }
    }

}
