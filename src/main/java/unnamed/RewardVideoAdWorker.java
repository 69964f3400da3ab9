/*
 * Loads and shows a rewarded video through the Meishu SDK, and only loads when an activity is
 * available. loadAfterInit builds one listener that stores the ready ad, sets the eCPM price and
 * advertiser ids, and forwards SDK events to the IAdListener. doShow plays the stored ad and marks
 * it as shown. That flag decides whether a later onAdError is a show failure, or a load failure
 * that moves on to the next source. Platform errors store their code and message in retryCount and
 * tag for that failure stat.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meishu.sdk.core.ad.reward.RewardVideoAd;
import com.meishu.sdk.core.ad.reward.RewardVideoAdListener;
import com.meishu.sdk.core.ad.reward.RewardVideoLoader;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.InteractionListener;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.obraren.step_obraren.StringDecoder;

/**
 * 加载美数sdk的激励视频
 */
public class RewardVideoAdWorker extends ActivityAdLoader {
    /**
     * Kept so that onAdReady can read its eCPM and destroy can release it.
     */
    private RewardVideoLoader loader;
    /**
     * Set just before showAd, and read by onAdError to choose how an error is reported.
     */
    private boolean shown = false;
    private RewardVideoAd rewardVideoAd;

    public RewardVideoAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String tag) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, tag);
    }

    @Override
    public void loadAfterInit() {
        // Without an available activity nothing is loaded and no listener is created.
        if (!checkActivityAvailable()) {
            return;
        }
        RewardVideoAdListener listener = new RewardVideoAdListener() {
            @Override
            public void onAdReady(RewardVideoAd ad) {
                rewardVideoAd = ad;
                rewardVideoAd.setInteractionListener(new InteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }
                });

                // An empty eCPM string is replaced by a decoded fallback before parsing;
                // Double.valueOf throws NumberFormatException for non-numeric text.
                Double ecpm = Double.valueOf(TextUtils.isEmpty(loader.eCPM()) ? StringDecoder.decode("") : loader.eCPM());
                if (ecpm > 0) {
                    // Only positive values are stored, divided by 100. For example, an eCPM string
                    // of "250" sets a price of 2.5.
                    double v = ecpm / 100;
                    setCurADSourceEcpmPrice(v);
                }

                if (rewardVideoAd.getData() != null) {
                    // Advertiser ids are best effort: any failure while reading them is swallowed,
                    // so the loaded callback still fires.
                    try {
                        mStatisticsAdBean.setAderIds(rewardVideoAd.getData().getAderId());
                    } catch (Throwable ignore) {

                    }
                }


                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdLoaded(RewardVideoAd ad) {

            }

            @Override
            public void onAdClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdError() {
                // After doShow has marked the ad as shown, the error is a show failure with code
                // -1. Before that it is a load failure that moves on to the next source.
                if (shown) {
                    notifyShowFailed(-1, StringDecoder.decode(""));
                } else {
                    loadNext();
                    // The stat uses the code and message last stored in retryCount and tag by
                    // onAdPlatformError, if one arrived.
                    loadFailStat(retryCount, String.format(StringDecoder.decode(""), retryCount, tag));
                }
            }

            @Override
            public void onAdExposure() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onAdPlatformError(AdPlatformError error) {
                // Overwrites the retryCount and tag fields with the platform error, so the next
                // onAdError reports these values in place of the earlier ones.
                retryCount = error.getCode();
                tag = error.getMessage();
            }

            @Override
            public void onAdRenderFail(String s, int i) {
                // Render failures are reported as show failures with the SDK's code and message,
                // whether or not doShow has run.
                notifyShowFailed(i, s);
            }

            @Override
            public void onReward() {
                // A reward reports reward-finish and then stimulate-success to the listener.
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onStimulateSuccess();
                }
            }

            @Override
            public void onVideoCached() {

            }
        };
        loader = new RewardVideoLoader(activity, positionId, listener);
        loader.loadAd();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public void destroy() {
        super.destroy();
        // The loader is still null if loadAfterInit never got past the activity check.
        if (loader != null) {
            loader.destroy();
        }
    }

    @Override
    public void doShow(Activity activity) {
        // Without a ready ad, the show fails at once with code -1 and shown stays false.
        if (rewardVideoAd != null) {
            shown = true;
            rewardVideoAd.showAd();
        } else {
            notifyShowFailed(-1, StringDecoder.decode(""));
        }
    }
}
