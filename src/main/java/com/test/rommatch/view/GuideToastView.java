/*
 * Builds its whole layout in code: a rounded translucent background, a square logo, and a vertical
 * column holding the permission text and a hidden step line. The step counter starts at 1;
 * setPermissionText resets it, showLayout shows or hides the current step, and showNextStep
 * increments it and shows it. The usual order is therefore to set the text, call showLayout, then
 * call showNextStep for each further step.
 */
package com.test.rommatch.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 权限引导提示条：应用图标 + 要开启的权限文案；分步引导时显示当前第几步
 */
public class GuideToastView extends LinearLayout {

    private final ImageView logoView;
    private final TextView permissionText;
    private final TextView stepText;
    private int step = 1;

    public GuideToastView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp in pixels, for example 36 px at density 3.0; the same value is reused as the
        // corner radius.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(padding);
        setBackground(background);

        // The logo is a 32 dp square, for example 64 px at density 2.0.
        int logoSize = (int) (32 * getResources().getDisplayMetrics().density);
        logoView = new ImageView(context);
        addView(logoView, new LayoutParams(logoSize, logoSize));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(padding, 0, 0, 0);
        permissionText = new TextView(context);
        permissionText.setTextColor(Color.WHITE);
        stepText = new TextView(context);
        stepText.setTextColor(Color.parseColor("#BBBBBB"));
        // Stays hidden until showLayout(true) or showNextStep.
        stepText.setVisibility(GONE);
        texts.addView(permissionText);
        texts.addView(stepText);
        addView(texts, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public GuideToastView setLogo(Drawable logo) {
        logoView.setImageDrawable(logo);
        return this;
    }

    public void setPermissionText(CharSequence text) {
        permissionText.setText(text);
        // New text restarts the count but does not redraw the step line; the shown number changes
        // at the next showLayout or showNextStep.
        step = 1;
    }

    /**
     * @param show 是否显示分步提示
     */
    public void showLayout(boolean show) {
        stepText.setVisibility(show ? VISIBLE : GONE);
        // The number is written even when the line is hidden.
        stepText.setText("第" + step + "步");
    }

    /**
     * 进入下一步引导
     */
    public void showNextStep() {
        // For example, the first call after setPermissionText shows step 2.
        step++;
        stepText.setVisibility(View.VISIBLE);
        stepText.setText("第" + step + "步");
    }
}
