/*
 * Callback contract the presenter uses to push the tab list, a count, float window visibility and
 * a loading state, and to switch between the main and mine pages.
 */
package com.quavafen.stepaward.module.main.view;

import com.quavafen.stepaward.module.main.bean.MainTabBean;

import java.util.List;

/** What unnamed.MainTabPresenter drives on the main screen. */
public interface MainTabView {

    void showTabs(List<MainTabBean> tabs, boolean hasCachedTabs);

    void setTimes(int times);

    void setFloatWindowVisible(boolean visible);

    void showLoading();

    void showMineView();

    void showMainView();
}
