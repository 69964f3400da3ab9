/*
 * Tracks the scene path seen each time a ViewPager page is selected, and tells that page's
 * listener the new path and whether it differs from the path stored for that page. Subclasses
 * supply the current path and a listener for each page. onPageChanged is an empty hook that runs
 * after the bookkeeping.
 */
package com.xm.ark.statistics.support;

import androidx.viewpager.widget.ViewPager;

import com.xm.ark.base.common.ad.SceneAdPath;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 场景广告页面切换监听
 */
public abstract class IScenePageOnChangeListener implements ViewPager.OnPageChangeListener {

    private int currentPage;

    /**
     * The path recorded at the last selection of each page, keyed by page index and stored as a
     * new SceneAdPath built from the current one.
     */
    private Map<Integer, SceneAdPath> pathsByPage = new HashMap<>();

    private SceneAdPath fallbackPath;

    /**
     * 比较两个场景路径是否相同，是否相同的标准为activityEntrance和activitySource是否相同
     */
    private boolean isSameScenePath(SceneAdPath a, SceneAdPath b) {
        // A null on either side counts as different, so comparing against a page that has no
        // stored path and a null fallbackPath reports hasChanged as true.
        if (a == null || b == null) {
            return false;
        }
        return Objects.equals(b.getActivityEntrance(), a.getActivityEntrance()) && Objects.equals(b.getActivitySource(), a.getActivitySource());
    }

    /**
     * 获取当前路径
     */
    public abstract SceneAdPath getCurrentPath();

    /**
     * 获取页面对应的路径监听
     */
    public abstract SceneAdPathListener getListener(int page);

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageSelected(int i) {
        // 页面切换时更新路径
        SceneAdPathListener pathListener = getListener(i);
        SceneAdPath newPath = getCurrentPath();
        if (pathListener != null) {
            // Example: page 2 is selected for the first time, so there is no entry and
            // fallbackPath is used. If page 2 is selected again with the same entrance and source,
            // the result is false.
            boolean hasChanged = !isSameScenePath(newPath, pathsByPage.get(i) != null ? pathsByPage.get(i) : fallbackPath);
            pathListener.onPathChanged(newPath, hasChanged);
        }
        // Recorded even when no listener exists, so the next selection of this page compares
        // against this path.
        pathsByPage.put(i, new SceneAdPath(newPath));
        currentPage = i;

        onPageChanged();
    }

    public void onPageChanged() {

    }
}
