/*
 * A dialog the user cannot cancel, showing a title, optional HTML detail text and a description
 * whose clickable part opens the policy page. init() fills views from the layout named by
 * getLayoutResource(). show() records step 3 through PrivacyTracker. Clicking the link reports
 * trackDialogShow(3, 2) before the page opens, and the close icon dismisses the dialog.
 */
package com.xm.ark.privacyAgreement;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SpanUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.base.dialog.AnimationDialog;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringDecoder;

public class PrivacyAgreementVChangeDialog extends AnimationDialog {
  /**
   * HTML for the tv_detail view. When it is null or empty, that view keeps whatever text the
   * layout gives it.
   */
  private String detailHtml;

  @Override
  protected int getLayoutResource() {
    return R.layout.dialog_privacy_agreement_v_change_layout;
  }

  @Override
  protected void init() {
    // With cancelling turned off, back presses and outside taps do not close the dialog, so the
    // close icon is the only control set up here that dismisses it.
    setCancelable(false);

    TextView detailView = (TextView) findViewById(R.id.tv_desc);

    TextView titleTextView = findViewById(R.id.tv_title);
    titleTextView.setText(StringDecoder.decode(""));

    if (!TextUtils.isEmpty(detailHtml)) {
      ((TextView) findViewById(R.id.tv_detail)).setText(Html.fromHtml(detailHtml));
    }
    // Builds the plain leading text first; the clickable part is appended to the same builder
    // after it.
    SpannableStringBuilder spannableStringBuilder = SpanUtils.with(null)
    .append(StringDecoder.decode("")).create();
    // Only this appended segment is clickable. Its ClickableSpan records the click and then opens
    // the policy page through the ISupportService from ModuleService.
    spannableStringBuilder.append(SpanUtils.with(detailView).append(StringDecoder.decode("")).setClickSpan(new ClickableSpan() {
      @Override
      @SensorsDataInstrumented
      public void onClick(@NonNull View widget) {
        PrivacyTracker.trackDialogShow(3, 2);
        // 打开隐私政策界面
        ModuleService.getService(ISupportService.class).launchPolicyPage(getContext());
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
      }

      @Override
      public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        // super.updateDrawState runs first so the default link styling is applied, and then the
        // colour set here replaces the default one.
        ds.setColor(Color.parseColor(StringDecoder.decode("")));
      }
    }).create());
    detailView.setText(spannableStringBuilder);
    // The close icon is routed to onCloseClick, which dismisses the dialog and reports the click.
    findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
  }

  @Override
  public void show() {
    super.show();
    // The step is recorded only after super.show() has returned.
    PrivacyTracker.trackStep(3);
  }

  /**
   * The constructor is protected, so instances come from this package or from subclasses.
   */
  protected PrivacyAgreementVChangeDialog() {
    super(null);
  }

  @SensorsDataInstrumented
  private void onCloseClick(View v) {
    // Dismisses the dialog first and then passes the view to the analytics click helper.
    dismiss();
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
