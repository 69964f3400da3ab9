/*
 * Builds an indeterminate ProgressDialog that neither the back key nor an outside touch can
 * dismiss. It is returned as its superclass AlertDialog, and the caller must show and dismiss it.
 */
package com.xm.ark.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

public class DialogUtils {

    /**
     * 不可取消的加载中对话框
     */
    @SuppressWarnings("deprecation")
    public static AlertDialog createProcessDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setIndeterminate(true);
        return dialog;
    }
}
