/*
 * Creates one loading dialog on the first showDialog and reuses it afterwards; showLoadingDialog
 * and hideLoadingDialog only call showDialog and hideDialog. onDestroy marks the activity
 * destroyed and drops the dialog, after which showDialog does nothing.
 */
package com.xm.ark.base;

import android.app.AlertDialog;

import androidx.appcompat.app.AppCompatActivity;

import com.xm.ark.utils.DialogUtils;

/**
 * SDK 页面的基类：加载对话框与销毁状态
 */
public class BaseActivity extends AppCompatActivity implements IDialogLoading {

    protected AlertDialog mDialog;
    private boolean mIsDestroy;

    /**
     * Subclasses may override this to supply another dialog; it is called only while no dialog is
     * held.
     */
    protected AlertDialog createDialog() {
        return DialogUtils.createProcessDialog(this);
    }

    protected boolean isDialogShow() {
        return mDialog != null && mDialog.isShowing();
    }

    public boolean isDestory() {
        return mIsDestroy;
    }

    @Override
    public void showDialog() {
        // Showing a dialog on a finishing or destroyed activity fails with a bad window token, so
        // both states are checked first.
        if (mIsDestroy || isFinishing()) {
            return;
        }
        if (mDialog == null) {
            mDialog = createDialog();
        }
        if (!isDialogShow()) {
            mDialog.show();
        }
    }

    @Override
    public void hideDialog() {
        if (isDialogShow()) {
            mDialog.dismiss();
        }
    }

    public void showLoadingDialog() {
        showDialog();
    }

    public void hideLoadingDialog() {
        hideDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIsDestroy = true;
        // Dismissed before being dropped, so the dialog's window does not outlive the activity.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
