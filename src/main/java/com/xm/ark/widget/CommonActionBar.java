/*
 * Builds a title bar in code, with no layout XML: a square back icon at the start, a single-line
 * title centred in the whole bar, and a menu TextView inside a LinearLayout at the end. All sizes
 * derive from a 48dp height. The children are created once in the constructor and exposed through
 * getters, so callers can restyle them or add views to the menu container.
 */
package com.xm.ark.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通用标题栏：返回键、居中标题、右侧菜单区
 */
public class CommonActionBar extends FrameLayout {

    private final ImageView mBackButton;
    private final TextView mTitle;
    private final TextView mMenu;
    private final LinearLayout mMenuContainer;

    public CommonActionBar(Context context) {
        this(context, null);
    }

    public CommonActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int height = dp(48);
        setMinimumHeight(height);

        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        mBackButton.setScaleType(ImageView.ScaleType.CENTER);
        // The back icon is height by height, so its touch area is a 48dp square.
        addView(mBackButton, new LayoutParams(height, height, Gravity.START | Gravity.CENTER_VERTICAL));

        mTitle = new TextView(context);
        mTitle.setTextColor(Color.BLACK);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitle.setSingleLine(true);
        // Gravity.CENTER centres the title across the full bar width, not in the space between the
        // back icon and the menu.
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mMenuContainer = new LinearLayout(context);
        mMenuContainer.setGravity(Gravity.CENTER_VERTICAL);
        mMenu = new TextView(context);
        mMenu.setTextColor(Color.BLACK);
        mMenu.setPadding(dp(12), 0, dp(12), 0);
        mMenuContainer.addView(mMenu);
        addView(mMenuContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    private int dp(int value) {
        // Rounds to the nearest pixel. For example, 12dp at density 2.625 is 31.5, and adding 0.5
        // truncates to 32.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setBackButtonOnClickListener(View.OnClickListener listener) {
        mBackButton.setOnClickListener(listener);
    }

    public TextView getTitle() {
        return mTitle;
    }

    public TextView getMenu() {
        return mMenu;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public LinearLayout getMenuContainer() {
        return mMenuContainer;
    }
}
