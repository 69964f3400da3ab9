/*
 * Base row for a debug item. createView builds a title line and a value line, and the update
 * listener rewrites the value line from currentValue. Subclasses supply title and currentValue and
 * may extend or replace the view.
 */
package com.xm.ark.debugtools.model.subitem;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 调试面板里的一条：标题与当前值，值可刷新
 */
public abstract class DebugModelItem {

    public interface UpdateListener {
        void update();
    }

    /**
     * Points at the most recently created value view. Before createView runs it is null, and
     * updates do nothing.
     */
    protected TextView mValueView;

    private final UpdateListener mUpdateListener = () -> {
        if (mValueView != null) {
            // Reads currentValue again on each update, so the row shows whatever the subclass
            // returns at that moment.
            mValueView.setText(currentValue());
        }
    };

    public UpdateListener getUpdateListener() {
        return mUpdateListener;
    }

    protected abstract String title();

    protected abstract String currentValue();

    public View createView(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        // 8 dp is truncated to whole pixels; at density 2.625 it gives 21 px.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        TextView titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setText(title());
        row.addView(titleView);
        mValueView = new TextView(context);
        mValueView.setTextColor(Color.DKGRAY);
        mValueView.setText(currentValue());
        row.addView(mValueView);
        return row;
    }
}
