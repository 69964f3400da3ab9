/*
 * Base for reward-dialog panels. The constructor inflates the subclass's layout without attaching
 * it to the parent and keeps it as the root. Subclasses then find their child views through
 * findView and fill them in bindData.
 */
package com.xm.ark.adcore.base.views.reward_dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.xm.ark.base.beans.AdModuleExcitationBean;

/**
 * 广告对话框容器父类
 */
public abstract class BaseRewardContainer {

    RewardDialogListener listener;
    private final View rootView;

    public BaseRewardContainer(Context context, ViewGroup parent, RewardDialogListener listener) {
        this.listener = listener;
        // getLayoutId runs inside this constructor, before any subclass field is set, so
        // implementations must return a constant.
        this.rootView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
    }

    @SuppressWarnings("unchecked")
    public <T extends ViewGroup> T getRootView() {
        return (T) rootView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(@IdRes int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    /**
     * 获取布局文件
     * @return Layout
     */
    @LayoutRes
    abstract int getLayoutId();

    /**
     * 绑定数据
     * @param rewardBean 数据
     */
    public abstract void bindData(AdModuleExcitationBean rewardBean);
}
