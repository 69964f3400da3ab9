/*
 * Renders the panel most recently passed to show as a scrolling vertical list built in code. Each
 * group gets a title bar, followed by the views its items create. The bar is blue and clickable
 * when the group has an action, and grey otherwise. Nothing is saved across recreation; the panel
 * is read again from DebugPanel on every onCreate.
 */
package com.xm.ark.debugtools;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;

/**
 * 展示调试面板：分组标题可点的直接执行，其余列出各项
 */
public class DebugPanelActivity extends Activity {

    private LinearLayout mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scrollView = new ScrollView(this);
        mContent = new LinearLayout(this);
        mContent.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(12);
        mContent.setPadding(pad, pad, pad, pad);
        scrollView.addView(mContent);
        setContentView(scrollView);

        DebugPanel panel = DebugPanel.getShowing();
        // Opened without show having been called, so there is nothing to draw and the activity
        // closes at once.
        if (panel == null) {
            finish();
            return;
        }
        for (DebugModel model : panel.getModels()) {
            addModel(model);
        }
    }

    private void addModel(final DebugModel model) {
        TextView title = new TextView(this);
        title.setText(model.getTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(model.getAction() != null ? Color.rgb(33, 118, 210) : Color.DKGRAY);
        title.setPadding(dp(8), dp(10), dp(8), dp(10));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = dp(8);
        mContent.addView(title, lp);
        if (model.getAction() != null) {
            // Clicking the title runs the group's action on the main thread. The group's items are
            // listed below either way.
            title.setOnClickListener((View v) -> model.getAction().run());
        }
        for (DebugModelItem item : model.getItems()) {
            // Each item builds a fresh view for this activity, and that view becomes the one the
            // item refreshes.
            mContent.addView(item.createView(this));
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel. For example, 12 dp at density 2.625 is 31.5, and adding 0.5
        // before truncating gives 32 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
