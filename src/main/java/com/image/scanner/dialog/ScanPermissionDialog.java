/*
 * Shows R.layout.dialog_scan_permission. The confirm button closes the dialog and then calls the
 * listener, while cancel only closes it, so the listener hears nothing on cancel.
 */
package com.image.scanner.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.image.scanner.R;

/**
 * 扫描前的权限说明弹窗：说明要用相机和存储，确定后由页面去申请
 */
public class ScanPermissionDialog extends Dialog {

    public interface PermissionDialogListener {
        void onPermissionDialogConfirm();
    }

    private final PermissionDialogListener listener;

    /**
     * listener is required, because confirm calls it without a null check.
     */
    public ScanPermissionDialog(Context context, PermissionDialogListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_scan_permission);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            listener.onPermissionDialogConfirm();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }
}
