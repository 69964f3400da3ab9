/*
 * Shows an upgrade prompt built from an UpgradeBean and reports which button was pressed to one
 * optional listener. The owner constructs it with the bean, sets the listener and then shows it.
 * onCreate reads the bean's force flag once and uses it both to block the back key and to hide
 * cancel and close. Cancel and close dismiss the dialog before calling the listener. Install
 * leaves the dialog open, so closing it after install is up to the listener.
 */
package com.obraren.tool.forceupgrade.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obraren.tool.forceupgrade.R;
import com.obraren.tool.forceupgrade.bean.UpgradeBean;

/**
 * 升级弹窗：显示升级说明，提供安装、取消与关闭；强制升级时不能取消。
 */
public class CheckUpgradeDialog extends Dialog {

    /**
     * May be null: a null bean counts as not forced and leaves the layout's default content text
     * in place.
     */
    private final UpgradeBean upgradeBean;
    /**
     * Read at click time, so it can be set or replaced while the dialog is showing; with no
     * listener, cancel and close only dismiss and install does nothing.
     */
    private OnButtonClickListener listener;

    public CheckUpgradeDialog(Activity activity, UpgradeBean upgradeBean) {
        super(activity);
        this.upgradeBean = upgradeBean;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unnamed_dialog_check_upgrade);
        // Worked example: a null bean or getIsNeedForceUpdate() false gives force false, so the
        // dialog is cancelable by back and shows both extra buttons.
        boolean force = upgradeBean != null && upgradeBean.getIsNeedForceUpdate();
        setCancelable(!force);
        // Outside touches never dismiss, even when not forced, so the user leaves only through the
        // buttons or, when not forced, the back key.
        setCanceledOnTouchOutside(false);

        TextView content = findViewById(R.id.upgrade_content);
        // Empty or null content keeps whatever text the layout defines.
        if (upgradeBean != null && !TextUtils.isEmpty(upgradeBean.getContent())) {
            content.setText(upgradeBean.getContent());
        }
        View cancel = findViewById(R.id.upgrade_cancel);
        View close = findViewById(R.id.upgrade_close);
        cancel.setVisibility(force ? View.GONE : View.VISIBLE);
        close.setVisibility(force ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onCancelClick();
        });
        close.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onCloseClick();
        });
        findViewById(R.id.upgrade_install).setOnClickListener(v -> {
            if (listener != null) listener.onInstallClick();
        });
    }

    public interface OnButtonClickListener {
        void onCancelClick();

        void onCloseClick();

        void onInstallClick();
    }
}
