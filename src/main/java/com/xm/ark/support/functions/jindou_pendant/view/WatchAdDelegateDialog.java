/*
 * Shows a full-screen dialog with white, centred tips text before a video ad starts. Callers pass
 * a VideoAdTransitionBean to show(bean), which sets the text and then opens the dialog.
 */
package com.xm.ark.support.functions.jindou_pendant.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.xm.ark.support.R;
import com.xm.ark.support.functions.video_ad_transition.data.VideoAdTransitionBean;

/**
 * 拉起视频广告前的过渡提示
 */
public class WatchAdDelegateDialog extends Dialog {
    private final TextView tipsView;

    public WatchAdDelegateDialog(Context context) {
        super(context, R.style.SceneDialogFullScreen);
        tipsView = new TextView(context);
        tipsView.setGravity(Gravity.CENTER);
        tipsView.setTextColor(0xFFFFFFFF);
        setContentView(tipsView);
        // Back presses can't close it, so whoever shows it must also dismiss it.
        setCancelable(false);
    }

    public void show(VideoAdTransitionBean bean) {
        // A null bean or null tips gives empty text instead of a crash. It also clears any text
        // left over from the previous show.
        tipsView.setText(bean == null || bean.getTips() == null ? "" : bean.getTips());
        show();
    }
}
