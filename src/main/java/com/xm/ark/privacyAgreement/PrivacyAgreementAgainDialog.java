/*
 * Shows a consent dialog that cannot be cancelled. Its body text holds two tappable links: one
 * opens the agreement page and the other opens the policy page. Each link tap is reported to
 * PrivacyTracker with the scene the dialog was opened for. The caller creates the dialog with a
 * scene and then calls showWithCallbacks, which stores the agree and disagree runnables that the
 * button handlers wired in init read later. A device-level style value picks both the layout and
 * the text view that receives the link text.
 */
package com.xm.ark.privacyAgreement;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.xm.ark.R;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.dialog.AnimationDialog;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.deviceActivate.DeviceActivateManager2;
import com.obraren.step_obraren.StringDecoder;

public class PrivacyAgreementAgainDialog extends AnimationDialog {

    /**
     * Set only by showWithCallbacks. It stays null when the dialog is shown through plain show(),
     * and the click handlers allow for that by checking for null.
     */
    private Runnable agreeCallback;
    private Runnable disagreeCallback;

    /**
     * Passed to every PrivacyTracker call. The value 2, together with a non-empty privacy
     * category, also changes the disagree label and makes disagree dismiss the dialog instead of
     * finishing all activities.
     */
    private int scene;

    public PrivacyAgreementAgainDialog(@NonNull Context context, int scene) {
        super(context);
        this.scene = scene;
    }

    /**
     * Fills tv_desc with five pieces in order: plain text, agreement link, plain text, policy
     * link, plain text. It runs only for style 0.
     */
    private void initDescSpans() {
        final TextView descTv = findViewById(R.id.tv_desc);

        // The leading piece has no click span, so it is built without a TextView. The linked
        // pieces pass descTv so SpanUtils can make their click spans respond to taps.
        SpannableStringBuilder builder = SpanUtils.with(null)
                .append(StringDecoder.decode(""))
                .create();
        builder.append(
                SpanUtils.with(descTv)
                        .append(StringDecoder.decode(""))
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                // A link tap is reported through trackDialogShow, with 1 for the
                                // agreement and 2 for the policy. These are separate from the
                                // button codes sent through trackDialogClick.
                                PrivacyTracker.trackDialogShow(scene, 1);
                                ModuleService.getService(ISupportService.class)
                                        .launchAgreementPage(getContext());
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                // super applies the default link styling first, so only the color
                                // is replaced afterwards. Color.parseColor throws
                                // IllegalArgumentException if the decoded text is not a color it
                                // can parse.
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor(StringDecoder.decode("")));
                            }
                        })
                        .create()
        ).append(StringDecoder.decode(""))
                .append(
                        SpanUtils.with(descTv)
                                .append(StringDecoder.decode(""))
                                .setClickSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(@NonNull View widget) {
                                        PrivacyTracker.trackDialogShow(scene, 2);
                                        ModuleService.getService(ISupportService.class)
                                                .launchPolicyPage(getContext());
                                    }

                                    @Override
                                    public void updateDrawState(@NonNull TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setColor(Color.parseColor(StringDecoder.decode("")));
                                    }
                                })
                                .create()
                ).append(StringDecoder.decode(""));

        descTv.setText(builder);
    }

    // 添加点击事件
    private void initDetailSpans() {
        // Builds the same five-piece link text as initDescSpans, but writes it into tv_detail, the
        // view used by the layout for non-zero styles.
        final TextView descTv = findViewById(R.id.tv_detail);

        SpannableStringBuilder builder = SpanUtils.with(null)
                .append(StringDecoder.decode(""))
                .create();
        builder.append(
                SpanUtils.with(descTv)
                        .append(StringDecoder.decode(""))
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                PrivacyTracker.trackDialogShow(scene, 1);
                                ModuleService.getService(ISupportService.class)
                                        .launchAgreementPage(getContext());
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setColor(Color.parseColor(StringDecoder.decode("")));
                            }
                        })
                        .create()
        ).append(StringDecoder.decode(""))
                .append(
                        SpanUtils.with(descTv)
                                .append(StringDecoder.decode(""))
                                .setClickSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(@NonNull View widget) {
                                        PrivacyTracker.trackDialogShow(scene, 2);
                                        ModuleService.getService(ISupportService.class)
                                                .launchPolicyPage(getContext());
                                    }

                                    @Override
                                    public void updateDrawState(@NonNull TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setColor(Color.parseColor(StringDecoder.decode("")));
                                    }
                                })
                                .create()
                ).append(StringDecoder.decode(""));

        descTv.setText(builder);
    }

    @Override
    protected int getLayoutResource() {
        // Any style value other than 0 selects the green layout. init checks the same value, so
        // the spans go to the text view of the layout inflated here.
        if (DeviceActivateManager2.getInstance().getPrivacyDialogStyle2() == 0) {
            return R.layout.dialog_privacy_agreement_again_layout;
        }
        return R.layout.dialog_privacy_agreement_v_change_green_layout;

    }

    @Override
    protected void init() {
        // Back presses and outside touches cannot close the dialog, so it only closes through the
        // agree, disagree or close controls.
        setCancelable(false);
        if (DeviceActivateManager2.getInstance().getPrivacyDialogStyle2() == 0) {
            initDescSpans();
        } else {
            initDetailSpans();
        }

        TextView disagreeTv = findViewById(R.id.disagree);
        // The label and the disagree behaviour share this condition. A scene 2 dialog with a
        // configured privacy category therefore reads differently, and on disagree it only
        // dismisses.
        if (scene == 2 && !TextUtils.isEmpty(AdSdkFacade.getAdParams().getPrivacyCategory())) {
            disagreeTv.setText(StringDecoder.decode(""));
        } else {
            disagreeTv.setText(StringDecoder.decode(""));
        }

        findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyTracker.trackDialogClick(scene, 1);
                // The dialog is closed without animation before the agree callback runs.
                dismissNoAnimation();
                if (agreeCallback != null) {
                    agreeCallback.run();
                }
            }
        });
        findViewById(R.id.disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike agree, the callback runs before the dialog closes, so it executes while
                // this dialog is still showing.
                PrivacyTracker.trackDialogClick(scene, 2);
                if (disagreeCallback != null) {
                    disagreeCallback.run();
                }

                if (scene == 2 && !TextUtils.isEmpty(AdSdkFacade.getAdParams().getPrivacyCategory())) {
                    dismiss();
                } else {
                    // ActivityUtils.finishAllActivities finishes every activity the library
                    // tracks. For example, a scene 1 dialog, or a scene 2 dialog with an empty
                    // privacy category, ends up here after its callback.
                    ActivityUtils.finishAllActivities();
                }
            }
        });
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close reports code 3 and dismisses without running either callback, so the
                // caller gets no signal on this path.
                PrivacyTracker.trackDialogClick(scene, 3);
                dismiss();
            }
        });
    }

    /**
     * The callbacks are stored before show so they are in place for any later click. The step is
     * tracked only after show has been called.
     */
    public void showWithCallbacks(Runnable agreeCallback, Runnable disagreeCallback) {
        this.agreeCallback = agreeCallback;
        this.disagreeCallback = disagreeCallback;
        this.show();
        PrivacyTracker.trackStep(scene);
    }
}
