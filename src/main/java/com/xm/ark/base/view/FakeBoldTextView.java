/*
 * A TextView whose paint draws synthetic bold glyphs.
 */
package com.xm.ark.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 用描边模拟中粗字体的 TextView
 */
public class FakeBoldTextView extends TextView {

    public FakeBoldTextView(Context context) {
        // Delegates with null attrs so that both constructors set fake bold.
        this(context, null);
    }

    public FakeBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getPaint().setFakeBoldText(true);
    }
}
