/*
 * onCreate builds MainTabPresenter and calls init and checkGuideReward. The presenter answers
 * through the MainTabView methods, and showTabs turns the list into tabs and pages. A tap goes to
 * selectTab, which first lets the presenter take ad tabs and special ids, and otherwise swaps the
 * page, colours the tab and reports the position back. onResume refreshes the mine state and the
 * step notification.
 */
package com.quavafen.stepaward.module.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.main.view.MainTabView;
import com.quavafen.stepaward.module.notify.StepNotifyManager;
import com.xm.ark.support.functions.widget.AppWidgetUpdateService;

import java.util.ArrayList;
import java.util.List;

import unnamed.MainTabPresenter;
import unnamed.ShortcutHelper;

/** The main screen: the tab bar and pages that unnamed.MainTabPresenter loads (server list, else cache). */
public class MainActivity extends AppCompatActivity implements MainTabView {

    private MainTabPresenter presenter;
    private LinearLayout tabBar;
    private TextView floatWindow;
    private ProgressBar loading;
    private final List<MainTabBean> tabs = new ArrayList<>();
    private final List<Fragment> pages = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabBar = findViewById(R.id.main_tab_bar);
        floatWindow = findViewById(R.id.main_float_window);
        loading = findViewById(R.id.main_loading);
        presenter = new MainTabPresenter(this, this);
        presenter.init();
        presenter.checkGuideReward();
        ShortcutHelper.INSTANCE.refreshShortcuts(this);
        startService(new Intent(this, AppWidgetUpdateService.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.refreshMineState();
        StepNotifyManager.startPeriodicNotify(this, this);
    }

    @Override
    public void showTabs(List<MainTabBean> tabBeans, boolean hasCachedTabs) {
        // The spinner is hidden before the null check, so it also goes away when no pages could be
        // built.
        loading.setVisibility(View.GONE);
        List<Fragment> fragments = presenter.createTabFragments(tabBeans);
        // A null page list or a closing screen leaves the current tabs and pages as they were.
        if (fragments == null || isFinishing()) {
            return;
        }
        tabs.clear();
        tabs.addAll(tabBeans);
        pages.clear();
        pages.addAll(fragments);
        tabBar.removeAllViews();
        for (int i = 0; i < pages.size(); i++) {
            final int position = i;
            TextView tab = new TextView(this);
            tab.setGravity(Gravity.CENTER);
            // tabs and pages can differ in length; a page without a matching bean gets a tab with
            // no title.
            tab.setText(i < tabs.size() ? tabs.get(i).getTitle() : null);
            tab.setOnClickListener(v -> selectTab(position));
            // Width 0 with weight 1 gives every tab an equal share of the bar; with four tabs,
            // each takes a quarter.
            tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        if (!pages.isEmpty()) {
            selectTab(0);
        }
    }

    private void selectTab(int position) {
        // Positions beyond the bean list skip the presenter checks and always show their page.
        if (position < tabs.size()) {
            MainTabBean tab = tabs.get(position);
            // If either call returns true, the tap is consumed: no page swap, no colour change and
            // no onTabSelected. handleTabClick runs only when handleAdTab returned false.
            if (presenter.handleAdTab(tab, this) || presenter.handleTabClick(this, tab.getId())) {
                return;
            }
        }
        // commitAllowingStateLoss still commits after the state has been saved, where commit would
        // throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment_container, pages.get(position)).commitAllowingStateLoss();
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            ((TextView) tabBar.getChildAt(i)).setTextColor(i == position ? Color.parseColor("#FF7043") : Color.DKGRAY);
        }
        presenter.onTabSelected(position);
    }

    @Override
    public void setTimes(int times) {
        floatWindow.setText(String.valueOf(times));
    }

    @Override
    public void setFloatWindowVisible(boolean visible) {
        floatWindow.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMineView() {
        // Showing the mine view hides the tab bar; showMainView brings it back.
        tabBar.setVisibility(View.GONE);
    }

    @Override
    public void showMainView() {
        tabBar.setVisibility(View.VISIBLE);
    }
}
