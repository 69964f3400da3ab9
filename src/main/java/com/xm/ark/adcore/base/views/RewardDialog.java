/*
 * Full-screen dialog that can't be cancelled and shows reward results. showReward stores the data
 * and the completion flag, then show triggers onCreate, which picks a content container from the
 * data, binds it and stretches the window. The dialog is also the container's listener: close
 * dismisses it, dismiss finishes the inherited activity if one is set, and a recommendation URL
 * opens a page once nested statistics parameters are added.
 */
package com.xm.ark.adcore.base.views;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.xm.ark.adcore.ad.reward_download.view.AdDownloadDialog;
import com.xm.ark.adcore.base.views.reward_dialog.BaseRewardContainer;
import com.xm.ark.adcore.base.views.reward_dialog.CompleteRewardContainer;
import com.xm.ark.adcore.base.views.reward_dialog.CompleteRewardContainer2;
import com.xm.ark.adcore.base.views.reward_dialog.NoCompleteRewardContainer;
import com.xm.ark.adcore.base.views.reward_dialog.RewardDialogListener;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.statistics.StatisticsManager;
import com.xm.ark.utils.StatusBarUtil;
import com.obraren.step_obraren.StringDecoder;

public class RewardDialog extends AdDownloadDialog implements RewardDialogListener {

    private AdModuleExcitationBean rewardBean;

    private boolean complete;

    public RewardDialog(Context context) {

        super(context);

        // The back key and outside touches can't close it; only the container's callbacks do.
        setCancelable(false);
    }

    private void initSize() {
        Window window = getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attrs.height = ViewGroup.LayoutParams.MATCH_PARENT;
        StatusBarUtil.translateDialog(window);
        getWindow().setAttributes(attrs);
    }

    private BaseRewardContainer createContainer(AdModuleExcitationBean excitationBean) {
        // Example: a usable count of 0 with bounced style 1 picks CompleteRewardContainer2. A null
        // bean or any remaining count falls through to the not-completed container.
        if (excitationBean != null && excitationBean.getUsableAwardCount() <= 0) {
            // 全部看完
            return excitationBean.getBouncedStyle() == 1 ? new CompleteRewardContainer2(getContext(), null, this) : new CompleteRewardContainer(getContext(), null, this);
        }
        return new NoCompleteRewardContainer(getContext(), null, this);
    }

    @Override
    public void onClose() {
        dismiss();
    }

    @Override
    public boolean isComplete() {
        return complete;
    }

    public void showReward(AdModuleExcitationBean bean, boolean complete) {
        // These fields must be set before show, because onCreate reads rewardBean. Dialog runs
        // onCreate only on the first show, so later calls update complete but keep the container
        // built the first time.
        this.rewardBean = bean;
        this.complete = complete;
        super.show();
    }

    @Override
    public void onRecommendClick(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        AdSdkFacade.launchPage(getContext(), StatisticsManager.addNestedParams(url, StringDecoder.decode(""), StringDecoder.decode("")));
    }

    public void showNotCompleted(AdModuleExcitationBean bean) {
        showReward(bean, false);
    }

    @Override
    public void onDismiss() {
        Activity activity = this.activity;
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseRewardContainer container = createContainer(rewardBean);
        setContentView(container.getRootView());
        container.bindData(rewardBean);

        // Window attributes are applied after the content is set, which forces match-parent width
        // and height.
        initSize();
    }
}
