package com.xm.ark.adcore.ad.reward_download.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

/**
 * SDK 弹窗的基类：无标题，给了布局时在创建时填充
 */
public class AdDownloadDialog extends Dialog {

    private final int mLayoutId;

    public AdDownloadDialog(Context context) {
        this(context, 0);
    }

    public AdDownloadDialog(Context context, int layoutId) {
        super(context);
        mLayoutId = layoutId;
    }

    public AdDownloadDialog(Context context, int themeResId, int layoutId) {
        super(context, themeResId);
        mLayoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (mLayoutId > 0) {
            setContentView(mLayoutId);
        }
    }
}
