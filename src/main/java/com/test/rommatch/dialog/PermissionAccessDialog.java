/*
 * A full-screen permission guide dialog with a close button and a start button. Both buttons first
 * notify the shared AccessListener, when one is set. Close then dismisses at once, while start
 * dismisses after a 600 ms delay.
 */
package com.test.rommatch.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.test.rommatch.R;

/**
 * 权限引导弹窗
 */
public class PermissionAccessDialog extends BaseDialog {

    /**
     * Static, so every instance of the dialog shares one listener. Each callback is skipped while
     * it is null.
     */
    private static AccessListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_permission_tips;
    }

    @Override
    public void handleClick(int id) {
        if (id == R.id.close_iv) {
            if (listener != null) listener.onClose();
            dismiss();
        } else if (id == R.id.start_permission_btn) {
            if (listener != null) listener.onStart();
            // The Handler is bound to the looper of the calling thread, which is the UI thread for
            // click handling. dismiss runs 600 ms after onStart has returned.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 600);
        }
    }

    @Override
    public void initViews(View view) {
        // Called from initViews, when getDialog() is already available.
        setBackgroundColor(Color.WHITE);
        bindClickListener(R.id.close_iv);
        bindClickListener(R.id.start_permission_btn);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style must be set in onCreate, before the dialog is created, for the full-screen
        // theme to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog);
    }

    /**
     * 监听回调
     */
    public  interface AccessListener {
        /**
         * 点击关闭
         */
        void onClose();

        /**
         * 开始开启
         */
        void onStart();
    }
}
