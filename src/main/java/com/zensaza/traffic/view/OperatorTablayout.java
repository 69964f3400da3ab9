/*
 * Builds a horizontal row of three equal-width TextView tabs from TITLES and tracks one selected
 * index, starting at 0. A click on a tab calls selectTab. If the index is already selected,
 * nothing happens; otherwise it stores the index, repaints every child through updateTabs and then
 * notifies the listener. The constructor paints the initial selection without any callback.
 */
package com.zensaza.traffic.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 运营商标签栏：移动、联通、电信三个标签，点中的标签高亮并回调其索引
 */
public class OperatorTablayout extends LinearLayout {

    public interface OnTabChangeListener {
        void onTabChanged(int tab);
    }

    /**
     * The array order fixes the indexes 0, 1 and 2 that are reported to the listener.
     */
    private static final String[] TITLES = {"中国移动", "中国联通", "中国电信"};

    private OnTabChangeListener listener;
    private int selected = 0;

    public OperatorTablayout(Context context) {
        this(context, null);
    }

    public OperatorTablayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < TITLES.length; i++) {
            // A copy of i, so each click lambda captures its own index.
            final int index = i;
            TextView tab = new TextView(context);
            tab.setText(TITLES[i]);
            tab.setGravity(Gravity.CENTER);
            int padding = (int) (10 * getResources().getDisplayMetrics().density);
            tab.setPadding(0, padding, 0, padding);
            tab.setOnClickListener(v -> selectTab(index));
            // Width 0 with weight 1 splits the row equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        updateTabs();
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.listener = listener;
    }

    public int getSelectedTab() {
        return selected;
    }

    /**
     * The index is not range checked: a value outside 0..2 is stored and reported, and no tab is
     * highlighted.
     */
    public void selectTab(int index) {
        if (index == selected) return;
        selected = index;
        updateTabs();
        if (listener != null) listener.onTabChanged(index);
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child is cast to TextView, which holds as long as only the constructor adds
            // children.
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == selected ? Color.parseColor("#417EF2") : Color.parseColor("#666666"));
            tab.setSelected(i == selected);
        }
    }
}
