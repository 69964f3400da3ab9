/*
 * Lets Activity and dialog windows draw content under a transparent or coloured status bar, and
 * sizes a placeholder view to the status bar height so a layout can pad for it. setTranslate
 * replaces the decor view's system UI flags. setStatusBar keeps the existing flags and flips only
 * the light-status-bar bit, so calling it after setTranslate keeps the fullscreen layout.
 */
package com.xm.ark.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：透明、颜色、占位高度
 */
public class StatusBarUtil {

    public static int getStatusBarHeight(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // The height comes from the framework dimen status_bar_height. When that resource is not
        // found the result is 0, so callers get no padding rather than an error.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * 让占位 View 的高度等于状态栏高度
     */
    public static void setFadeStatusBarHeight(Context context, View fadeView) {
        if (context == null || fadeView == null) {
            return;
        }
        ViewGroup.LayoutParams params = fadeView.getLayoutParams();
        // A view without layout params, for example one not yet added to a parent, is left
        // unchanged.
        if (params != null) {
            params.height = getStatusBarHeight(context.getResources());
            fadeView.setLayoutParams(params);
        }
    }

    /**
     * 状态栏透明，内容延伸到状态栏下，图标为深色
     */
    public static void setTranslate(Activity activity) {
        setTranslate(activity, true);
    }

    /**
     * @param darkIcon 状态栏图标是否深色
     */
    public static void setTranslate(Activity activity, boolean darkIcon) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // A translucent status flag would stop setStatusBarColor from taking effect, and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the colour to be drawn at all.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkIcon) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // This replaces every earlier system UI flag. With darkIcon false the light status bar bit
        // is simply absent.
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * @param darkIcon       状态栏图标是否深色
     * @param statusBarColor 状态栏颜色
     * @param navBarColor    导航栏颜色
     */
    public static void setStatusBar(Activity activity, boolean darkIcon, int statusBarColor, int navBarColor) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        window.setNavigationBarColor(navBarColor);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light status bar bit changes. Bits set earlier, such as LAYOUT_FULLSCREEN from
        // setTranslate, survive.
        flags = darkIcon ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /**
     * 对话框窗口全屏透明，盖住状态栏
     */
    public static void translateDialog(Window window) {
        if (window == null) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // MATCH_PARENT in both directions makes the dialog window cover the whole screen instead
        // of its default wrapped size.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
