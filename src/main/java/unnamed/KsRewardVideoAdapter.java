/*
 * Loads and shows a KsAdSDK reward video through the bidding loader base class. When bidding
 * starts, loadAd runs once the SDK is ready. A successful load keeps the first ad and reports
 * onAdLoaded, while an error or an empty result moves on with loadNext and records a load failure.
 * Later, doShow attaches an interaction listener that forwards play, skip, reward, click and close
 * events to the shared adListener, then plays the ad. getAdvertisersInformation reads the stored
 * ad back by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 快手激励视频请求
 */
public class KsRewardVideoAdapter extends KsBiddingRewardLoader {

    public KsRewardVideoAdapter(Context context, AdSource adsBean, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sdkSupplierId) {
        super(context, adsBean, positionConfigItem, adListener, adWorkerParams, sdkSupplierId);
    }

    /**
     * Set only when a load succeeds, and null until then. doShow does nothing while it is null. It
     * is not cleared after showing, so a later doShow reuses the same ad if the SDK still reports
     * it enabled.
     */
    private KsRewardVideoAd rewardVideoAd;

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected void onBiddingStarted() {
        // Wraps loadAd so that runIfSdkReady decides when the request is made.
        runIfSdkReady(() -> loadAd());
    }

    private void loadAd() {
        // Results arrive asynchronously on the listener below, which is the only place that
        // assigns rewardVideoAd.
        KsAdSDK.getLoadManager().loadRewardVideoAd(buildSceneBuilder().build(),
                new KsLoadManager.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        String errorLog = StringDecoder.decode("") + code + StringDecoder.decode("") + message;
                        // On an SDK error the chain moves to the next source first, then the
                        // failure is recorded with the code and the message joined into one
                        // string.
                        loadNext();
                        loadFailStat(code + StringDecoder.decode("") + message);
                    }

                    @Override
                    public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {

                    }

                    @Override
                    public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {

                        StringDecoder.decode("");
                        // A null list, an empty list or a null first element all count as a failed
                        // load and are handled the same way as onError.
                        if (list == null || list.size() <= 0 || list.get(0) == null) {
                            loadNext();
                            loadFailStat(StringDecoder.decode(""));
                            return;
                        }
                        // Only the first ad is kept, and any further ads in the list are ignored.
                        rewardVideoAd = list.get(0);

                        // adListener may be null, so every forwarded callback checks it first.
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }
                }
        );
    }

    /**
     * 获取广告商的自身的信息，如价格
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Reads a private field of the concrete ad class, named by the string StringDecoder
        // returns. It throws NullPointerException if no ad was loaded, NoSuchFieldException if the
        // field is absent, and ClassCastException if the value is not an AdInfo.
        Field declaredField = rewardVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
        declaredField.setAccessible(true);
        return (AdInfo) declaredField.get(rewardVideoAd);
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    @Override
    protected void doShow(Activity activity) {

        // Showing stops silently, with no listener call, when nothing was loaded, when the SDK
        // reports the ad unusable, or when no Activity is given.
        if (rewardVideoAd == null || !rewardVideoAd.isAdEnable() || activity == null) {
            return;
        }

        // The listener is attached before showRewardVideoAd so that playback events from that show
        // reach adListener.
        rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onPageDismiss() {
                StringDecoder.decode("");
                // Closing the page reports onRewardFinish before onAdClosed, whether or not
                // onRewardVerify fired.
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                String errorLog = StringDecoder.decode("") + code + StringDecoder.decode("") + extra;
                // The show failure is recorded with the code and extra joined, and then the
                // listener is told the show failed.
                showFailStat(code + StringDecoder.decode("") + extra);
                if (adListener != null) {
                    adListener.onAdShowFailed();
                }
            }

            @Override
            public void onVideoPlayEnd() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onVideoPlayStart() {
                StringDecoder.decode("");
                if (adListener != null) {
                    // Show is reported when playback starts, not when the page opens.
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onVideoSkipToEnd(long l) {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

            @Override
            public void onRewardVerify() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onStimulateSuccess();
                }
            }

            @Override
            public void onAdClicked() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onRewardStepVerify(int i, int i1) {
            }

            @Override
            public void onExtraRewardVerify(int taskType) {
            }

        });

        // Portrait playback is always requested.
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                .showLandscape(false)
                .build();
        // A value of 0 keeps the SDK's default sound, 1 disables sound, and any other non-zero
        // value enables it; for example, 2 leads to setVideoSoundEnable(true).
        if (mutedConfig != 0) {
            // 1 means muted
            config.setVideoSoundEnable(mutedConfig != 1);
        }
        rewardVideoAd.showRewardVideoAd(activity, config);
    }

}
