/*
 * Presents the first privacy consent dialog. Its body combines the app name, an optional company
 * line, optional text stored in MMKV, and links to the agreement and policy pages. Every tracking
 * call uses scene 1, and each button press and the initial show also post an event with the
 * current session id through CommerceNetController. Agree dismisses the dialog and runs the
 * caller's agree callback. Disagree leaves this dialog open and stacks a scene 2
 * PrivacyAgreementAgainDialog on top. That dialog's callbacks route either into this dialog's
 * agree path or into its disagree callback followed by dismissal.
 */
package com.xm.ark.privacyAgreement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SpanUtils;
import com.xm.ark.R;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.adcore.utils.common.MmkvProvider;
import com.xm.ark.base.dialog.AnimationDialog;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.deviceActivate.DeviceActivateManager2;
import com.obraren.step_obraren.StringDecoder;

import unnamed.CommerceNetController;

public class PrivacyAgreementDialog extends AnimationDialog {

    private Runnable agreeCallback;
    private Runnable disagreeCallback;

    public PrivacyAgreementDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Builds the tv_detail body in this order: a prefix with the app name, a company line if
     * configured, stored extra text plus a newline if present, then plain text, agreement link,
     * plain text, policy link, plain text, and a final segment. color is final so both click spans
     * can capture it and paint their links with it.
     */
    private CharSequence buildContentText(TextView tvDetail, final String color) {
        String appName = AppUtils.getAppName(getContext(), getContext().getPackageName());
        // decodeString returns null when the key is absent, and the isEmpty check below treats
        // that the same as an empty stored value.
        String extraInfo = MmkvProvider.getMmkv(StringDecoder.decode("")).decodeString(StringDecoder.decode(""), null);

        SpannableStringBuilder builder = SpanUtils.with(null)
                .append(StringDecoder.decode("") + appName + StringDecoder.decode(""))
                .create();

        // 展示sdk配置的companyName
        if (!TextUtils.isEmpty(AdSdkFacade.getAdParams().getCompanyName())) {
            // The format string receives two arguments, the app name first and the company name
            // second. This line is skipped when getCompanyName is null or empty.
            builder.append(String.format(StringDecoder.decode(""), appName, AdSdkFacade.getAdParams().getCompanyName()));

        }

        if (!TextUtils.isEmpty(extraInfo)) {
            builder.append(extraInfo).append("\n");
        }

        builder.append(StringDecoder.decode(""));

        builder.append(SpanUtils.with(tvDetail)
                .append(StringDecoder.decode(""))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // Link taps are tracked with scene 1, using item 1 for the agreement here
                        // and item 2 for the policy below.
                        PrivacyTracker.trackDialogShow(1, 1);
                        ModuleService.getService(ISupportService.class)
                                .launchAgreementPage(getContext());
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor(color));
                    }
                })
                .create())
                .append(StringDecoder.decode(""))
                .append(SpanUtils.with(tvDetail)
                        .append(StringDecoder.decode(""))
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                PrivacyTracker.trackDialogShow(1, 2);
                                ModuleService.getService(ISupportService.class)
                                        .launchPolicyPage(getContext());
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor(color));
                            }
                        })
                        .create())
                .append(StringDecoder.decode(""));

        builder.append(StringDecoder.decode(""));

        return builder;
    }

    /**
     * Fills the style 0 layout: the title, the link body in tv_detail with links painted in the
     * color chosen here, and an introduction in tv_desc.
     */
    private void initDefaultContent() {
        TextView tvIntroduction = findViewById(R.id.tv_desc);
        AppUtils.getAppName(getContext(), getContext().getPackageName());
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(StringDecoder.decode(""));

        final String color = StringDecoder.decode("");
        TextView tvDetail = findViewById(R.id.tv_detail);
        tvDetail.setText(buildContentText(tvDetail, color));

        tvIntroduction.setText(StringDecoder.decode(""));
    }

    /**
     * Fills the green layout with the same title and link body as the default style, but with its
     * own link color and no tv_desc text.
     */
    private void initGreenContent() {
        AppUtils.getAppName(getContext(), getContext().getPackageName());
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(StringDecoder.decode(""));

        final String color = StringDecoder.decode("");
        TextView tvDetail = findViewById(R.id.tv_detail);
        tvDetail.setText(buildContentText(tvDetail, color));
    }

    @Override
    protected int getLayoutResource() {
        // init makes the same check, so the content method it calls matches the layout inflated
        // here.
        if (DeviceActivateManager2.getInstance().getPrivacyDialogStyle2() == 0) {
            return R.layout.dialog_privacy_agreement_layout;
        }
        return R.layout.dialog_privacy_agreement_green_layout;
    }

    @SuppressLint("")
    @Override
    protected void init() {
        // The dialog cannot be cancelled, so it only closes through agree or through the follow-up
        // dialog's callbacks.
        setCancelable(false);
        if (DeviceActivateManager2.getInstance().getPrivacyDialogStyle2() == 0) {
            initDefaultContent();
        } else {
            initGreenContent();
        }
        findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyTracker.trackDialogClick(1, 1);
                // Each button posts an event tied to the session id before it acts, so the event
                // is sent even if the callback that follows throws.
                CommerceNetController.getInstance().postEvent(StringDecoder.decode(""), StringDecoder.decode(""), DeviceActivateManager2.getInstance().getSessionId());
                // The dialog is closed without animation, and then the caller's agree callback
                // runs.
                dismissNoAnimation();
                if (agreeCallback != null) {
                    agreeCallback.run();
                }
            }
        });
        findViewById(R.id.disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyTracker.trackDialogClick(1, 2);
                CommerceNetController.getInstance().postEvent(StringDecoder.decode(""), StringDecoder.decode(""), DeviceActivateManager2.getInstance().getSessionId());
                // This dialog stays showing underneath. The follow-up dialog opens with scene 2
                // using the button's context, which enables its category-dependent disagree
                // behaviour.
                PrivacyAgreementAgainDialog privacyAgreementAgainDialog = new PrivacyAgreementAgainDialog(v.getContext(), 2);
                privacyAgreementAgainDialog.showWithCallbacks(new Runnable() {
                    @Override
                    public void run() {
                        // This runs after the follow-up dialog has already closed itself without
                        // animation. It closes the outer dialog the same way and hands over to the
                        // original agree callback.
                        CommerceNetController.getInstance().postEvent(StringDecoder.decode(""), StringDecoder.decode(""), DeviceActivateManager2.getInstance().getSessionId());
                        dismissNoAnimation();
                        if (agreeCallback != null) {
                            agreeCallback.run();
                        }
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        // Passes the refusal to the caller and dismisses the outer dialog. The
                        // follow-up dialog then either dismisses itself or finishes all
                        // activities, depending on the configured privacy category.
                        CommerceNetController.getInstance().postEvent(StringDecoder.decode(""), StringDecoder.decode(""), DeviceActivateManager2.getInstance().getSessionId());
                        if (disagreeCallback != null) {
                            disagreeCallback.run();
                        }
                        dismiss();
                    }
                });
            }
        });
    }

    public void showWithCallbacks(Runnable agreeCallback, Runnable disagreeCallback) {
        this.agreeCallback = agreeCallback;
        this.disagreeCallback = disagreeCallback;
        this.show();
        // Scene 1 marks this as the first dialog in tracking. The posted event passes null where
        // the button events pass a second decoded value.
        PrivacyTracker.trackStep(1);
        CommerceNetController.getInstance().postEvent(StringDecoder.decode(""), null, DeviceActivateManager2.getInstance().getSessionId());
    }
}
