/*
 * Loads one KsDrawAd through KsAdSDK's load manager once the SDK reports ready, and later adds its
 * draw view to the banner container. onBiddingStarted defers requestDrawAd through runIfSdkReady.
 * On load, the first ad is kept in drawAd with an interaction listener that forwards clicks and
 * shows to adListener, and onAdLoaded fires. Errors and empty results call loadNext and record the
 * failure. getAdvertisersInformation reads a private AdTemplate field from the ad by reflection
 * and returns its first ad info.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.util.List;

public class KsDrawAdLoader extends KsBiddingRewardLoader {

    /**
     * Null until onDrawAdLoad accepts a non-null first element. doShow and
     * getAdvertisersInformation rely on it being set.
     */
    private KsDrawAd drawAd;
    /**
     * Kept as a field so that doShow can attach the same listener again before adding the view.
     */
    private KsDrawAd.AdInteractionListener adInteractionListener;

    public KsDrawAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String requestId) {
        super(context, adSource, positionConfigItem, adListener, params, requestId);
    }

    @Override
    protected void onBiddingStarted() {
        // The request is sent only through runIfSdkReady, so it waits on that readiness check.
        runIfSdkReady(this::requestDrawAd);
    }

    private void requestDrawAd() {
        // The scene comes from buildSceneBuilder in the base loader.
        KsAdSDK.getLoadManager().loadDrawAd(buildSceneBuilder().build(), new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String msg) {
                String message = StringDecoder.decode("") + code + StringDecoder.decode("") + msg;
                //失败直接加载
                loadNext();

                loadFailStat(code + StringDecoder.decode("") + msg);
            }

            @Override
            public void onDrawAdLoad( @Nullable List<KsDrawAd> nativeAds) {
                StringDecoder.decode("");
                // A null list, an empty list and a null first element are all treated as failures.
                // Here loadNext runs before the failure stat is recorded.
                if (nativeAds == null || nativeAds.size() <= 0 || nativeAds.get(0) == null) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                    return;
                }

                drawAd = nativeAds.get(0);
                adInteractionListener = new KsDrawAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        StringDecoder.decode("");
                        if (adListener != null)
                        {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        StringDecoder.decode("");
                        if (adListener != null)
                        {
                            adListener.onAdShowed();
                        }
                    }

                    // Video playback events are not forwarded to adListener; only clicks and shows
                    // are.
                    @Override
                    public void onVideoPlayStart() {
                        StringDecoder.decode("");
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        StringDecoder.decode("");
                    }

                    @Override
                    public void onVideoPlayError() {
                        StringDecoder.decode("");
                    }

                    @Override
                    public void onVideoPlayPause() {
                        StringDecoder.decode("");
                    }

                    @Override
                    public void onVideoPlayResume() {
                        StringDecoder.decode("");
                    }
                };
                drawAd.setAdInteractionListener(adInteractionListener);

                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    public boolean isSupportCalculateECPM()
    {
        return true;
    }

    /**
     * 执行显示动作
     */
    @Override
    protected void doShow(Activity activity) {
        // An activity is required because getDrawView builds the view with it.
        if (drawAd == null || activity == null) {
            return;
        }

        // The view is skipped if it already has a parent, because ViewGroup.addView throws for a
        // child that already has one.
        if (drawAd.getDrawView(activity).getParent() != null) {
            return;
        }

        if (params == null || params.getBannerContainer() == null)
        {
            return;
        }
        //可添加到任意ViewGroup中。
        drawAd.setAdInteractionListener(adInteractionListener);

        // The view is added with the container's default layout parameters.
        params.getBannerContainer().addView(drawAd.getDrawView(activity));
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        Class aClass = drawAd.getClass();
        // getDeclaredField searches only drawAd's own runtime class, not its superclasses.
        // NoSuchFieldException propagates to the caller, as does a null drawAd.
        Field field = aClass.getDeclaredField(StringDecoder.decode(""));
        field.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) field.get(drawAd);

        // Returns the first adInfoList entry, or null when the template is null or the list is
        // empty. adInfoList itself must be non-null.
        return adTemplate != null && adTemplate.adInfoList.size() > 0 ? adTemplate.adInfoList.get(0) : null;
    }
}
