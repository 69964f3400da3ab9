/*
 * Thickens a TextView's glyphs by stroking its paint.
 */
package com.xm.ark.base.utils;

import android.graphics.Paint;
import android.widget.TextView;

public class TextViewUtils {

    /**
     * 中粗字体：用描边加粗
     */
    public static void setTextMedium(TextView textView) {
        if (textView == null) {
            return;
        }
        Paint paint = textView.getPaint();
        // Changes the view's own Paint, so the effect lasts for later draws; invalidate forces a
        // redraw.
        paint.setStrokeWidth(0.8f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        textView.invalidate();
    }
}
