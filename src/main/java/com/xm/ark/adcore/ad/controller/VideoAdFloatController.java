/*
 * Shows a short floating tip with the app icon at the top of the current top Activity and hides it
 * after a delay. showTip asks ConfigFetcher for ConfigData. When the floating switch is on,
 * realShow inflates the view and adds it through that Activity's WindowManager, then delayHide is
 * scheduled on the UI thread. The view field and the delayHide Runnable are shared state: each
 * show first calls hideTip, which removes the previous view and cancels the pending hide, so one
 * tip and one timer are live at a time.
 */
package com.xm.ark.adcore.ad.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.xm.ark.R;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.adcore.installReminder.data.ConfigData;
import com.xm.ark.adcore.utils.graphics.PxUtils;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

import unnamed.ConfigFetcher;

public class VideoAdFloatController {

    private static final DisplayImageOptions sDefaultOption = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /**
     * Holds the tip currently or last shown. It is not cleared after removal, so hideTip checks
     * getParent to know whether it is still attached.
     */
    private View view;
    private Context mContext;
    /**
     * Kept as one instance so removeFromUiThread can cancel the exact Runnable that was scheduled.
     */
    private Runnable delayHide = () -> VideoAdFloatController.this.hideTip();
    private static volatile VideoAdFloatController sIns;

    private VideoAdFloatController(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Uses the top Activity's service so the window attaches to that Activity. Returns null when
     * there is none, and callers must handle that.
     */
    private WindowManager getCurWindowManager() {
        Activity topActivity = AdSdkFacade.getTopActivity();
        if (topActivity == null) {

            return null;
        }
        return (WindowManager) topActivity.getSystemService(StringDecoder.decode(""));
    }

    /**
     * Only the first caller's context is used, and the constructor reduces it to the application
     * context.
     */
    public static VideoAdFloatController getIns(Context context) {
        if (sIns == null) {
            synchronized (VideoAdFloatController.class) {
                if (sIns == null) {
                    sIns = new VideoAdFloatController(context);
                }
            }
        }
        return sIns;
    }


    private void realShow(String content) {
        if (TextUtils.isEmpty(content)) {
            content = StringDecoder.decode("");
        }

        // Removes any previous tip and cancels its timer before the new view replaces the field,
        // so the old view is not left on screen unreferenced.
        hideTip();

        view = LayoutInflater.from(mContext)
                .inflate(R.layout.sceneadsdk_video_ad_floating_window, null);
        TextView textView = view.findViewById(R.id.tv_message);
        textView.setText(content);

        // The icon is resolved from the host package on each show.
        int resId = AppUtils.getAppIconRes(mContext, mContext.getPackageName());
        ((ImageView) view.findViewById(R.id.iv_app_icon)).setImageResource(resId);

        WindowManager windowManager = getCurWindowManager();

        WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
        mLayoutParams.format = PixelFormat.TRANSPARENT;
        mLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The offset is converted to pixels for the screen density, for example 112 px at density
        // 2, below the top edge.
        mLayoutParams.y = PxUtils.dip2px(56.0F); //偏移
        mLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        mLayoutParams.windowAnimations = 0;
        // Not focusable or touchable, so taps and keys go to the Activity underneath.
        mLayoutParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        view.setLayoutParams(mLayoutParams);
        // If addView throws, for example because no top Activity gave a null manager, the
        // exception is printed and no tip appears, though view still holds the new inflation.
        try {

            windowManager.addView(view, mLayoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏悬浮
     */
    public void hideTip() {

        WindowManager windowManager = getCurWindowManager();

        // Removal happens only when the view is attached and a manager exists; in every case the
        // pending hide is then cancelled.
        if (view != null && view.getParent() != null && windowManager != null) {
            try {
                windowManager.removeView(view);
            } catch (Exception ignore) {
            }
        }

        ThreadUtils.removeFromUiThread(delayHide);
    }


    /**
     * 显示悬浮窗
     *
     * @param message 提示文案，为空时使用配置中的文案
     */
    public void showTip(final String message) {

        ConfigFetcher.getInstance(mContext).requestConfig(new ICommonRequestListener<ConfigData>() {
            @Override
            public void onSuccess(ConfigData shakeConfig) {

                // When the switch is off, nothing is shown or scheduled.
                if (shakeConfig.isFloatingSwitch()) {
                    // An empty or null message falls back to the configured text, and if that is
                    // also empty, realShow substitutes its own default.
                    String content = TextUtils.isEmpty(message) ? shakeConfig.getFloatingMsg() : message;
                    realShow(content);
                    // Scheduled after realShow, whose hideTip call has already cancelled any
                    // earlier timer. getFloatingTime is multiplied by 1000, so 3 gives a delay of
                    // 3000.
                    ThreadUtils.runInUIThreadDelayed(delayHide, shakeConfig.getFloatingTime() * 1000);
                }
            }

            // A failed config request shows nothing and leaves any current tip and timer as they
            // are.
            @Override
            public void onFail(String errMsg) {

            }
        });

    }
}
