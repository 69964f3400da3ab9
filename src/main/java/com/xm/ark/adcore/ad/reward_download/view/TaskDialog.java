/*
 * Hands its task layout to the base class, which sets it in onCreate.
 */
package com.xm.ark.adcore.ad.reward_download.view;

import android.app.Activity;
import android.os.Bundle;

import com.xm.ark.R;

/**
 * 提醒安装已下载完成的奖励应用的弹窗，点外部关闭
 */
public class TaskDialog extends AdDownloadDialog {

    public TaskDialog(Activity activity) {
        super(activity, R.layout.sceneadsdk_reward_download_task_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate has set the layout; from then on, tapping outside cancels the
        // dialog.
        setCanceledOnTouchOutside(true);
    }
}
