/*
 * Shows a prompt inviting the user to add the app's home-screen widget, filled from a DialogBean
 * made by the nested Builder. Callers go through the static show, which attaches the bean and a
 * dismiss callback before showing the fragment. onViewCreated then copies the bean's image and
 * texts onto the layout. Both buttons end in dismiss, and onDismiss records a ticked checkbox in
 * WidgetSpUtil before forwarding to the callback.
 */
package com.xm.ark.support.functions.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.statistics.StatisticsManager;
import com.xm.ark.support.R;
import com.obraren.step_obraren.StringDecoder;

public class WidgetGuideDialog extends BaseDialog {
    /**
     * Set only by show and not saved with instance state, so it is null after the system recreates
     * the fragment.
     */
    private WidgetGuideDialog.DialogBean dialogBean;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setCornerBkgEnable();
        return inflater.inflate(R.layout.dialog_widget_guide, container, false);
    }

    /**
     * Bound in onViewCreated; stays null if the view was never set up, which is why onDismiss
     * checks it before reading it.
     */
    private CheckBox checkBox;
    /**
     * Callback passed to show; it receives the dismiss event only after the checkbox choice has
     * been stored.
     */
    private DialogInterface.OnDismissListener dismissListener;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        Logger.logInfo(NewAppWidget.TAG, StringDecoder.decode(""));
        // Only a ticked checkbox is persisted; an unticked one leaves the stored preference as it
        // was.
        if (checkBox != null && checkBox.isChecked()) {
            Logger.logInfo(NewAppWidget.TAG, StringDecoder.decode(""));
            WidgetSpUtil.getInstance(getContext()).markDismissed();
        }

        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (dialogBean == null) {
            // 被系统重建时没有弹窗内容，直接关闭
            dismiss();
            return;
        }

        // A clickable view consumes the touches it receives, so taps on the content panel stop
        // there instead of reaching views behind it.
        view.findViewById(R.id.content_view).setClickable(true);

        int imgRes = dialogBean.getImgRes();
        // Zero, which is the DialogBean default, or any other non-positive id keeps the image set
        // in the layout.
        if (imgRes > 0) {
            ImageView ivImg = view.findViewById(R.id.iv_img);
            ivImg.setImageResource(imgRes);
        }

        checkBox = view.findViewById(R.id.checkbox);
        TextView btn = view.findViewById(R.id.tv_btn);

        // Null or empty texts leave each view's layout text in place, so a Builder only needs to
        // set the texts it changes.
        setTextIfNotEmpty(dialogBean.getTitle(), (TextView) view.findViewById(R.id.tv_title));
        setTextIfNotEmpty(dialogBean.getDesc(), (TextView) view.findViewById(R.id.tv_desc));
        setTextIfNotEmpty(dialogBean.getBtnText(), btn);
        setTextIfNotEmpty(dialogBean.getCheckBoxText(), checkBox);

        btn.setOnClickListener(v -> onRootClick(v));
        view.findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClicked(v));
    }

    private void setTextIfNotEmpty(String str, TextView tv) {
        if (!TextUtils.isEmpty(str)) {
            tv.setText(str);
        }
    }

    @SensorsDataInstrumented
    private void onCloseClicked(View v) {
        // Closing also runs onDismiss, so the checkbox state is saved even when the user declines.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onRootClick(View v) {
        // Records the click, asks AppWidgetUtils to add the widget shortcut with the button's
        // context, then closes. Closing runs onDismiss, so a ticked checkbox is saved on this path
        // too.
        StatisticsManager.getInstance(getContext()).trackPair(StringDecoder.decode(""), StringDecoder.decode(""));
        AppWidgetUtils.addAppWidgetShortCuts(v.getContext());
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public static void show(FragmentManager manager, Builder builder, WidgetApi.CheckCallback callback) {
        WidgetGuideDialog d = new WidgetGuideDialog();
        // A null builder yields an empty DialogBean, so every view keeps its layout content.
        d.dialogBean = builder == null ? new DialogBean() : builder.build();
        // The callback is stored as the dialog's dismiss listener, so a CheckCallback must be
        // usable as an OnDismissListener.
        d.dismissListener = callback;
        // The class's simple name serves as the fragment tag.
        d.show(manager, WidgetGuideDialog.class.getSimpleName());
    }

    public static final class Builder {
        private int imgRes;
        private String title;
        private String desc;
        private String btnText;
        private String checkBoxText;

        /**
         * @param imgRes 弹窗图
         */
        public Builder setImgRes(int imgRes) {
            this.imgRes = imgRes;
            return this;
        }

        /**
         * @param title 标题
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * @param desc 描述文案
         */
        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        /**
         * @param btnText 按钮文案
         */
        public Builder setBtnText(String btnText) {
            this.btnText = btnText;
            return this;
        }

        /**
         * @param checkBoxText 复选框文案
         */
        public Builder setCheckBoxText(String checkBoxText) {
            this.checkBoxText = checkBoxText;
            return this;
        }

        /**
         * Each call creates a new bean from the builder's current values, so later setter calls do
         * not change a bean already built.
         */
        public DialogBean build() {
            return new DialogBean(this);
        }
    }

    public static class DialogBean {
        private int imgRes = 0;
        private String title = null;
        private String desc = null;
        private String btnText = null;
        private String checkBoxText = null;

        public String getBtnText() {
            return btnText;
        }

        public String getCheckBoxText() {
            return checkBoxText;
        }

        public String getDesc() {
            return desc;
        }

        public int getImgRes() {
            return imgRes;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Both constructors are private, so beans come only from show's null-builder case or from
         * Builder.build.
         */
        private DialogBean() {
        }

        private DialogBean(Builder builder) {
            this.imgRes = builder.imgRes;
            this.title = builder.title;
            this.desc = builder.desc;
            this.btnText = builder.btnText;
            this.checkBoxText = builder.checkBoxText;
        }
    }
}
