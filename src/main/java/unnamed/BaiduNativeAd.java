/*
 * Adapts a Baidu NativeResponse to the framework's NativeAd. The text, icon, logo and image
 * getters read straight from the wrapped response, and the button label depends on whether the
 * action type marks an app download. Registration hands the click views to the Baidu SDK, whose
 * exposure and click callbacks become notifyAdShow and notifyAdClick on the base class. The
 * single-view registration path can reuse the list path, so the interaction wiring lives in one
 * method.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.baiducore.R;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 百度元素广告
 */
public class BaiduNativeAd extends NativeAd<NativeResponse> {

    public BaiduNativeAd(NativeResponse nativeAdObj, IAdListener listener) {
        super(nativeAdObj, listener);

    }

    @Override
    public int getAdTag() {
        return R.mipmap.sceneadsdk_module_baidu_ad_logo;
    }

    @Override
    public String getAdTagUrl() {
        return mNativeAdObj.getBaiduLogoUrl();
    }


    /**
     * Picks the download label for app-download ads and the detail label otherwise; both come from
     * the application's string resources.
     */
    @Override
    public String getBtnText() {

            if (isIsApp()) {
                return AdSdkFacade.getApplication().getResources().getString(R.string.baidu_ad_btn_ad_download);
            } else {
                return AdSdkFacade.getApplication().getResources().getString(R.string.baidu_ad_btn_ad_detail);
            }

    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getDesc();
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getIconUrl();
    }

    /**
     * Built once and cached in mImageUrlList. A single image URL wins, and the multi-picture list
     * is used only when that URL is empty. If neither exists, the cached list stays empty and
     * later calls return it without asking the response again.
     */
    @Override
    public List<String> getImageUrlList() {
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();

                //单图片广告
                if (!TextUtils.isEmpty(mNativeAdObj.getImageUrl())) {
                    mImageUrlList.add(mNativeAdObj.getImageUrl());
                } else {
                    //多图片广告
                    if (mNativeAdObj.getMultiPicUrls() != null && mNativeAdObj.getMultiPicUrls().size() > 0) {
                        mImageUrlList.addAll(mNativeAdObj.getMultiPicUrls());
                    }
                }

        }
        return mImageUrlList;
    }

    @Override
    public String getSource() {
        return mNativeAdObj.getBrandName();
    }

    @Override
    public String getSourceType() {

            return StringDecoder.decode("");

    }


    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle();
    }

    @Override
    public boolean isIsApp() {
        // 动作类型2表示应用下载类广告
        return mNativeAdObj.getAdActionType() == 2;
    }

    @Override
    protected void doRegister(@NonNull ViewGroup parentView, @NonNull List<View> clickViewList) {
        // Without a response or at least one click view there is nothing to register, so the call
        // ends quietly.
        if (null == mNativeAdObj || null == clickViewList || clickViewList.size() <= 0){
            return;
        }
        ViewGroup rootView;
        //content view
        if (parentView == null) {
            View view = clickViewList.get(0);
            if (view instanceof ViewGroup) {
                rootView = (ViewGroup) clickViewList.get(0);
            } else if (view.getParent() != null) {
                rootView = (ViewGroup) view.getParent();
            } else {
                rootView = null;
            }
        } else {
            rootView = parentView;
        }
        // rootView is assigned in several branches, so it is not effectively final; this copy lets
        // the anonymous listener capture it.
        ViewGroup finalRootView = rootView;
        //注册点击事件
        mNativeAdObj.registerViewForInteraction(rootView, clickViewList, clickViewList, new NativeResponse.AdInteractionListener() {

            @Override
            public void onADExposed() {
                //广告展示
                StringDecoder.decode("");
                // Records the impression against the chosen root before telling the base class the
                // ad was shown.
                mNativeAdObj.recordImpression(finalRootView);
                notifyAdShow();
            }

            @Override
            public void onAdUnionClick() {

            }

            @Override
            public void onAdClick() {
                StringDecoder.decode("");
                notifyAdClick();
            }

            @Override
            public void onADExposureFailed(int i) {

            }

            @Override
            public void onADStatusChanged() {

            }

        });

    }

    @Override
    public void unRegisterView() {

    }

    @Override
    protected void doRegister(@NonNull ViewGroup parentView, @NonNull View clickView) {
        // Looks up a two-argument method on NativeAd by its decoded name. Only when that lookup
        // throws NoSuchMethodException is the single view wrapped in a list and sent through the
        // list overload.
        boolean isExist = true;
        try {
            Method method = NativeAd.class.getDeclaredMethod(StringDecoder.decode(""), ViewGroup.class, List.class);
        } catch (NoSuchMethodException e) {
            isExist = false;
            e.printStackTrace();
        }
        if (!isExist){
            StringDecoder.decode("");
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(clickView);
            doRegister(parentView, clickViewList);
        }
    }

    @Override
    public View getAdvancedView() {
        return null;
    }
}
