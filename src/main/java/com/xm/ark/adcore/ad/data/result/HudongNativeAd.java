/*
 * Adapts a HudongAdData object to the NativeAd contract. Title and source both come from the ad's
 * label, and its single image serves as both the icon and the only entry in the image list.
 * Registration binds just the click view and reports a show right away. Button text, description
 * and the advanced view are null, the tag resource is 0, and the ad never counts as an app
 * download.
 */
package com.xm.ark.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.adsources.hudong_ad.data.HudongAdData;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class HudongNativeAd extends NativeAd<HudongAdData> {

    public HudongNativeAd(HudongAdData nativeAdObj, @Nullable IAdListener adListener) {
        super(nativeAdObj, adListener);
    }

    @Override
    public void doRegister(@NonNull ViewGroup rootView, @NonNull View clickView) {
        // The root view is ignored: only clickView is bound. notifyAdShow fires at registration
        // time instead of waiting for a show callback from the ad object.
        mNativeAdObj.bindView(clickView);
        notifyAdShow();
    }

    @Override
    public int getAdTag() {
        return 0;
    }

    @Override
    public View getAdvancedView() {
        return null;
    }

    @Override
    public String getBtnText() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public List<String> getImageUrlList() {
        // A new list is built on every call instead of being cached in mImageUrlList. It always
        // holds exactly one entry, even when getImage() returns null.
        ArrayList<String> imageList = new ArrayList<>();
        imageList.add(mNativeAdObj.getImage());
        return imageList;
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getImage();
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getLabel();
    }

    @Override
    public boolean isIsApp() {
        return false;
    }

    @Override
    public String getSource() {
        return mNativeAdObj.getLabel();
    }

    @Override
    public String getSourceType() {
        return StringDecoder.decode("");
    }

    @Override
    public void unRegisterView() {
    }

}
