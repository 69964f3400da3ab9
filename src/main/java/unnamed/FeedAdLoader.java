/*
 * Loads one feed ad through the KsAdSDK load manager and shows it inside the banner container from
 * the worker params. onBiddingStarted builds a one-ad scene, sized to the container's width when
 * that width is known, and calls loadFeedAd once the SDK is ready. A successful load stores the
 * first ad, mutes it, attaches a listener that forwards click, show and dislike to adListener, and
 * then reports the load. A failed load moves on with loadNext and records a failure stat. doShow
 * and getAdvertisersInformation both read the stored ad, so they only work after a successful
 * load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.util.List;

public class FeedAdLoader extends KsBiddingRewardLoader {
    /**
     * Null until onFeedAdLoad gets a usable list; getAdvertisersInformation dereferences it
     * without a check, so it must only run after a successful load.
     */
    private KsFeedAd feedAd;
    /**
     * Kept as a field so doShow can attach the same listener again before adding the view.
     */
    private KsFeedAd.AdInteractionListener interactionListener;

    public FeedAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener iAdListener, AdWorkerParams adWorkerParams, String str) {
        super(context, adSource, positionConfigItem, iAdListener, adWorkerParams, str);
    }

    private void loadFeedAd(KsScene.Builder builder) {
        KsAdSDK.getLoadManager().loadConfigFeedAd(builder.build(), new KsLoadManager.FeedAdListener() {

            @Override
            public void onError(int i, String str) {
                String logMessage = StringDecoder.decode("") + i + StringDecoder.decode("") + str;
                // Moves on to the next source first, then records the error code and message,
                // joined by a decoded separator, as the failure stat.
                FeedAdLoader.this.loadNext();
                FeedAdLoader.this.loadFailStat(i + StringDecoder.decode("") + str);
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                StringDecoder.decode("");
                // A null list, an empty list and a null first element all count as a failed load;
                // only element 0 is used, since the scene asks for one ad.
                if (list == null || list.size() <= 0 || list.get(0) == null) {
                    FeedAdLoader.this.loadNext();
                    FeedAdLoader.this.loadFailStat(StringDecoder.decode(""));
                    return;
                }
                FeedAdLoader.this.feedAd = list.get(0);
                // Video sound is turned off before the ad can be shown.
                FeedAdLoader.this.feedAd.setVideoSoundEnable(false);
                FeedAdLoader.this.interactionListener = new KsFeedAd.AdInteractionListener() {

                    // Click, show and dislike map to the caller's clicked, showed and closed
                    // events; each one is dropped when adListener is null.
                    @Override
                    public void onAdClicked() {
                        StringDecoder.decode("");
                        if (FeedAdLoader.this.adListener != null) {
                            FeedAdLoader.this.adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        StringDecoder.decode("");
                        if (FeedAdLoader.this.adListener != null) {
                            FeedAdLoader.this.adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onDislikeClicked() {
                        StringDecoder.decode("");
                        if (FeedAdLoader.this.adListener != null) {
                            FeedAdLoader.this.adListener.onAdClosed();
                        }
                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {
                    }
                };
                FeedAdLoader.this.feedAd.setAdInteractionListener(FeedAdLoader.this.interactionListener);
                // Loaded is reported only after the interaction listener is set, so the listener
                // is in place before the caller can show the ad.
                if (FeedAdLoader.this.adListener != null) {
                    FeedAdLoader.this.adListener.onAdLoaded();
                }
            }
        });
    }

    @Override
    protected void doShow(Activity activity) {
        KsFeedAd ksFeedAd = this.feedAd;
        // A view that already has a parent is skipped, because Android throws
        // IllegalStateException when a child that has a parent is added again; a missing activity,
        // params or container also skips the show.
        if (ksFeedAd != null && activity != null && ksFeedAd.getFeedView(activity).getParent() == null && this.params != null && this.params.getBannerContainer() != null) {
            this.feedAd.setAdInteractionListener(this.interactionListener);
            this.params.getBannerContainer().addView(this.feedAd.getFeedView(activity));
        }
    }

    @Override
    protected Object getAdvertisersInformation()
            throws Throwable {
        // Reads a private field, whose name is decoded, off the SDK's ad object and casts it to
        // AdInfo; a missing field or a wrong type is thrown to the caller.
        Field declaredField = this.feedAd.getClass().getDeclaredField(StringDecoder.decode(""));
        declaredField.setAccessible(true);
        return (AdInfo) declaredField.get(this.feedAd);
    }

    @Override
    protected void onBiddingStarted() {
        KsScene.Builder buildSceneBuilder = buildSceneBuilder();
        buildSceneBuilder.adNum(1);
        if (!(this.params == null || this.params.getBannerContainer() == null)) {
            int width = this.params.getBannerContainer().getWidth();
            // getWidth is 0 before the container is laid out; in that case the builder keeps its
            // own default width.
            if (width != 0) {
                buildSceneBuilder.width(width);
            }
        }
        // The load is deferred through runIfSdkReady rather than started at once.
        runIfSdkReady(() -> loadFeedAd(buildSceneBuilder));
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
