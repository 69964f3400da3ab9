/*
 * Adapts a Meishu RecyclerAdData object to the NativeAd interface, passing title, content, icon,
 * source and interaction type straight through from the wrapped object. The image list is built
 * once and cached, holding at most the first image URL. doRegister binds the ad to the click
 * views, forwards clicks through notifyAdClick, and for pattern type 2 also binds a media view; it
 * passes the activity field to the SDK, so setActivity should be called before registration.
 * unRegisterView destroys the wrapped object and swallows any exception.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener;
import com.meishu.sdk.core.ad.recycler.RecylcerAdInteractionListener;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.bingomobicore.R;
import com.obraren.step_obraren.StringFog;

import java.util.ArrayList;
import java.util.List;

public class MeishuRecyclerNativeAd extends NativeAd<RecyclerAdData> {

    /**
     * Handed to bindAdToView; it stays null until setActivity is called.
     */
    private Activity activity;

    public MeishuRecyclerNativeAd(RecyclerAdData recyclerAdData, @Nullable IAdListener adListener) {
        super(recyclerAdData, adListener);
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getIconUrl();
    }

    @Override
    public List<String> getImageUrlList() {
        // Built lazily on the first call; later calls return the same list even if the SDK data
        // changes.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            String[] imgUrls = mNativeAdObj.getImgUrls();
            if (imgUrls != null && imgUrls.length > 0) {
                // Only the first image is exposed: three URLs give a one-element list, and null or
                // zero URLs give an empty list.
                mImageUrlList.add(imgUrls[0]);
            }
        }
        return mImageUrlList;
    }

    @Override
    public int getAdTag() {
        return R.mipmap.ark_module_bingomobi_ad_tag;
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle();
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getContent();
    }

    @Override
    public View getAdvancedView() {
        // No custom advanced view is offered for this ad type.
        return null;
    }

    @Override
    public void doRegister(@NonNull ViewGroup container, @NonNull List<View> clickViewList) {
        // Nothing is bound when the wrapped object is null or the click list is null or empty.
        if (mNativeAdObj != null && clickViewList != null && clickViewList.size() > 0) {
            // 如果容器不存在，用第一个view的父容器作为容器
            if (container == null) {
                View view = clickViewList.get(0);
                if (!(view instanceof ViewGroup)) {
                    // Fallback container: the first click view's parent, which may itself be null;
                    // a first view that is already a ViewGroup is used directly.
                    container = view.getParent() == null ? null : (ViewGroup)view.getParent();
                } else {
                    container = (ViewGroup)view;
                }
            }
            // The SDK receives its own copy, separate from the caller's list.
            List<View> list = new ArrayList<>(clickViewList);
            // The binding target is the container's parent rather than the container; clicks
            // reported by the SDK reach listeners via notifyAdClick.
            mNativeAdObj.bindAdToView(activity, (ViewGroup) container.getParent(), list, new RecylcerAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    notifyAdClick();
                }
            });

            // 视频类广告需要绑定媒体视图
            if (mNativeAdObj.getAdPatternType() == 2) {
                mNativeAdObj.bindMediaView(container, new RecyclerAdMediaListener() {
                    @Override
                    public void onVideoLoaded() {

                    }

                    @Override
                    public void onVideoStart() {

                    }

                    @Override
                    public void onVideoPause() {

                    }

                    @Override
                    public void onVideoCompleted() {

                    }

                    @Override
                    public void onVideoError() {

                    }
                });
            }
        }
    }
    @Override
    public boolean isIsApp() {
        // Interaction type 1 counts as an app ad; getBtnText picks its label from the same check.
        boolean isApp = mNativeAdObj.getInteractionType() == 1;
        return isApp;
    }

    @Override
    public String getBtnText() {
        return mNativeAdObj.getInteractionType() == 1 ? StringFog.decrypt("") : StringFog.decrypt("");
    }

    @Override
    public String getSourceType() {
        return StringFog.decrypt("");
    }

    @Override
    public String getSource() {
        return mNativeAdObj.getFrom();
    }

    @Override
    public void unRegisterView() {
        if (mNativeAdObj != null) {
            try {
                // Any exception from destroy is caught and dropped, so unregistering never throws
                // from here.
                mNativeAdObj.destroy();
            } catch (Exception e) {
            }

        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
