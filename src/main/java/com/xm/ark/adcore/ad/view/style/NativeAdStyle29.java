/*
 * Inflates one layout resource and looks up its title, description, button, image, icon, tag,
 * close, countdown and app-info views once, in the constructor. setNativeDate copies an ad's texts
 * into them, loads the icon and first image through Universal Image Loader, and registers the
 * container and button with the ad for its clicks. The four app-info setters fill fixed slots of a
 * small array, and each rebuilds the line from all slots, so they can be called in any order. An
 * override of getAdContainerLayout runs during this constructor, before a subclass's own fields
 * are set.
 */
package com.xm.ark.adcore.ad.view.style;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.data.result.NativeAd;

import java.util.List;

/**
 * The native ad layout: picture, icon, title, description, button, ad tag, close and countdown, and a
 * line for the download app's facts (author, version, permissions, privacy) where the network gives them.
 */
public class NativeAdStyle29 implements IInteractionAdRender {

    protected final Context context;
    protected final ViewGroup adContainer;
    private final TextView titleTV;
    private final TextView desTV;
    private final TextView btnTV;
    private final TextView appInfoTV;
    private final TextView countdownTV;
    private final ImageView bannerIV;
    private final ImageView iconIV;
    private final ImageView adTagIV;
    private final ViewGroup bannerContainer;
    private final View closeBtn;
    private final String[] appInfo = new String[4];

    public NativeAdStyle29(Context context, ViewGroup parent) {
        this.context = context;
        // attachToRoot is false, so the parent only supplies layout params for the root; the
        // caller must add the container itself, as NativeInteractionView2 does in initView.
        this.adContainer = (ViewGroup) LayoutInflater.from(context).inflate(getAdContainerLayout(), parent, false);
        // findViewById returns null for ids the layout lacks; loadImage tolerates a null image
        // view, but the text setters and renderCountdownTime need their views present.
        titleTV = adContainer.findViewById(R.id.native_ad_title);
        desTV = adContainer.findViewById(R.id.native_ad_des);
        btnTV = adContainer.findViewById(R.id.native_ad_btn);
        appInfoTV = adContainer.findViewById(R.id.native_ad_app_info);
        countdownTV = adContainer.findViewById(R.id.native_ad_countdown);
        bannerIV = adContainer.findViewById(R.id.native_ad_banner);
        iconIV = adContainer.findViewById(R.id.native_ad_icon);
        adTagIV = adContainer.findViewById(R.id.native_ad_tag);
        bannerContainer = adContainer.findViewById(R.id.native_ad_banner_container);
        closeBtn = adContainer.findViewById(R.id.native_ad_close);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public View getClickView() {
        // The button is the view setNativeDate passes to registerView; a subclass that overrides
        // this changes which view is registered.
        return btnTV;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewGroup> T getAdContainer() {
        // The caller chooses T; if it does not match the inflated root, the caller's assignment
        // fails with ClassCastException.
        return (T) adContainer;
    }

    @Override
    public TextView getAdTitleTV() {
        return titleTV;
    }

    @Override
    public TextView getDesTV() {
        return desTV;
    }

    @Override
    public ImageView getBannerIV() {
        return bannerIV;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    @Override
    public void setNativeDate(NativeAd<?> nativeAd) {
        // A null ad leaves the layout's current contents as they are and registers nothing.
        if (nativeAd == null) {
            return;
        }
        // Title and description are set even when empty, clearing older text; the button keeps its
        // layout text unless the ad supplies one.
        titleTV.setText(nativeAd.getTitle());
        desTV.setText(nativeAd.getDescription());
        if (!TextUtils.isEmpty(nativeAd.getBtnText())) {
            btnTV.setText(nativeAd.getBtnText());
        }
        loadImage(nativeAd.getIconUrl(), iconIV);
        // Only the first image of the list is shown; a null or empty list leaves the banner as it
        // is.
        List<String> images = nativeAd.getImageUrlList();
        if (images != null && !images.isEmpty()) {
            loadImage(images.get(0), bannerIV);
        }
        // The tag is used as a drawable resource id, with 0 meaning none.
        if (nativeAd.getAdTag() != 0) {
            adTagIV.setImageResource(nativeAd.getAdTag());
        }
        // Registration comes last, after the views hold the ad's content.
        nativeAd.registerView(adContainer, getClickView());
    }

    private static void loadImage(String url, ImageView view) {
        // Returns silently when the URL is empty, the view is missing or ImageLoader was never
        // initialised, since displayImage needs an initialised singleton.
        if (TextUtils.isEmpty(url) || view == null || !ImageLoader.getInstance().isInited()) {
            return;
        }
        ImageLoader.getInstance().displayImage(url, view);
    }

    @Override
    public TextView getBtnTV() {
        return btnTV;
    }

    @Override
    public ImageView getIconIV() {
        return iconIV;
    }

    @Override
    public ImageView getAdTagIV() {
        return adTagIV;
    }

    @Override
    public View getCloseBtn() {
        return closeBtn;
    }

    @Override
    public int getAdContainerLayout() {
        return R.layout.sceneadsdk_native_ad_style_29;
    }

    @Override
    public void setWrapHeight(boolean isWrapHeight) {
        // The params exist from inflation only when the constructor got a non-null parent;
        // otherwise this does nothing. No layout request is made, so the new height applies at the
        // next layout pass.
        ViewGroup.LayoutParams lp = adContainer.getLayoutParams();
        if (lp != null) {
            lp.height = isWrapHeight ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    @Override
    public void setEnableDownloadGuide(boolean enable) {
    }

    @Override
    public void setDisplayMarquee(boolean isDisplay) {
        // The selected state is needed for a marquee to scroll; false returns the title to
        // multi-line text that ends in an ellipsis when cut.
        titleTV.setSelected(isDisplay);
        titleTV.setSingleLine(isDisplay);
        titleTV.setEllipsize(isDisplay ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
    }

    @Override
    public TextView getCountdownTV() {
        return countdownTV;
    }

    @Override
    public void renderCountdownTime(int countdown) {
        // Zero or less hides the number, though the text is still set.
        countdownTV.setVisibility(countdown > 0 ? View.VISIBLE : View.GONE);
        countdownTV.setText(String.valueOf(countdown));
    }

    public void setAdAppAuthorName(String authorName) {
        // Slot order sets the display order: author, version, permissions, privacy.
        appInfo[0] = authorName;
        showAppInfo();
    }

    public void setAdAppVersionName(String versionName) {
        appInfo[1] = versionName;
        showAppInfo();
    }

    public void setAdAppPermissions(String permissions) {
        appInfo[2] = permissions;
        showAppInfo();
    }

    public void setAdAppPrivacyAgreement(String privacyAgreement) {
        appInfo[3] = privacyAgreement;
        showAppInfo();
    }

    /**
     * Example: author "A", an empty version and permissions "P" give "A | P"; with all slots empty
     * the line is hidden.
     */
    private void showAppInfo() {
        StringBuilder sb = new StringBuilder();
        for (String part : appInfo) {
            if (!TextUtils.isEmpty(part)) {
                if (sb.length() > 0) {
                    sb.append(" | ");
                }
                sb.append(part);
            }
        }
        appInfoTV.setText(sb);
        appInfoTV.setVisibility(sb.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
