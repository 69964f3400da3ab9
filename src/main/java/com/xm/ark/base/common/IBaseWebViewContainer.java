/*
 * Operations a page's JS interface can ask of its host. The host can supply the activity and ad
 * containers, close or reload the page, show or hide loading UI, drive pull-to-refresh and show
 * reward views. It can also switch behaviours such as back handling, pause and resume handling,
 * and reload on login.
 */
package com.xm.ark.base.common;

import android.app.Activity;
import android.view.ViewGroup;

import com.xm.ark.base.beans.AdModuleExcitationBean;

/**
 * 承载 SDK 网页的容器（页面或 WebView），供 JS 接口回调
 */
public interface IBaseWebViewContainer {

    Activity getActivity();

    ViewGroup getBannerContainer();

    ViewGroup getNativeAdGroup();

    void close();

    void reload();

    void showLoadingDialog();

    void hideLoadingDialog();

    void showLoadingPage();

    void hideLoadingPage();

    void pullToRefresh();

    void onRefreshComplete();

    void setActionButtons(String jsonString);

    void showExitRewardView(AdModuleExcitationBean bean);

    void showRewardView(AdModuleExcitationBean bean);

    void enableOnBackPressed(boolean enabled);

    void enableOnResumeOnPause(boolean enabled);

    void enablePullToRefresh(boolean enabled);

    void enableReloadWhenLogin(boolean enabled);

    void updateTipStatus(int status);
}
