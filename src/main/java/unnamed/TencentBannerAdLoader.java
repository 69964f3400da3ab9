package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.controller.ViewRemoveHelper;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class TencentBannerAdLoader extends RewardVideoLoader2 {

    private UnifiedBannerView bannerView;
    private boolean noAdHandled;

    public TencentBannerAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    public void destroy() {
        super.destroy();
        StringDecoder.decode("");
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    protected void doShow(Activity ignored) {
        if (bannerView != null && params != null && params.getBannerContainer() != null && bannerView.getParent() == null) {
            params.getBannerContainer().addView(bannerView);
            ViewRemoveHelper.bindRemoveListener(params.getBannerContainer(), bannerView, () -> {
                destroy();
            });
        }
    }

    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        Object object1 = FieldHelp.getField(bannerView, bannerView.getClass(), StringDecoder.decode(""));
        Object object2 = FieldHelp.getField(object1, object1.getClass().getSuperclass().getSuperclass(), StringDecoder.decode(""));
        Object object3 = FieldHelp.getField(object2, object2.getClass(), StringDecoder.decode(""));
        Object object4 = FieldHelp.getField(object3, object3.getClass(), StringDecoder.decode(""));
        Object object5 = FieldHelp.getField(object4, object4.getClass().getSuperclass(), StringDecoder.decode(""));
        Object object6 = FieldHelp.getField(object5, object5.getClass(), StringDecoder.decode(""));
        Object object7 = FieldHelp.getField(object6, object6.getClass(), StringDecoder.decode(""));
        Object object8 = FieldHelp.getField(object7, object7.getClass(), StringDecoder.decode(""));
        Object object9 = FieldHelp.getField(object8, object8.getClass().getSuperclass(), StringDecoder.decode(""));
        return (JSONObject) FieldHelp.getField(object9, object9.getClass().getSuperclass(), StringDecoder.decode(""));
    }

    @Override
    protected void reportBiddingLoss(String adn, int winBid) {
        if (bannerView != null) {
            String bidFailedLog = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId +
                    StringDecoder.decode("") + adn + StringDecoder.decode("") + winBid;
            int winBidInt = winBid;
            bannerView.sendLossNotification(winBidInt, 1, adn);
        }
    }

    @Override
    protected void reportBiddingWin() {
        if (bannerView != null) {
            bannerView.sendWinNotification(winPriceCents);
        }
    }

    @Override
    protected void onBiddingStarted() {
        if (activity == null) {
            String errorMsg = StringDecoder.decode("");
            loadNext();
            loadFailStat(errorMsg);

            if (AdSdkFacade.getAdParams().isDebug()) {
                Toast.makeText(context, StringDecoder.decode("") + sceneAdId + " " + errorMsg, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        UnifiedBannerADListener bannerADListener = new UnifiedBannerADListener() {
            @Override
            public void onADExposure() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                if (adListener != null) adListener.onAdClicked();
            }

            @Override
            public void onADClosed() {
                if (adListener != null) adListener.onAdClosed();
            }

            @Override
            public void onADReceive() {
                updateEcpmPrice(bannerView.getECPM(), bannerView.getECPMLevel());
                if (adListener != null) adListener.onAdLoaded();
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onNoAD(final AdError adError) {
                String logTag = AD_LOG_TAG;
                String errorMsg = StringDecoder.decode("") + adError.getErrorCode();

                if (!noAdHandled) {
                    requestTrackingUrl("", 0, 3);
                    loadNext();
                    loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                    noAdHandled = true;
                }
            }
        };

        if (TextUtils.isEmpty(s2sToken)) {
            bannerView = new UnifiedBannerView(activity, positionId, bannerADListener);
        } else {
            bannerView = new UnifiedBannerView(activity, positionId, bannerADListener, null, s2sToken);

        }
        bannerView.setRefresh(0);
        bannerView.loadAD();
    }

    /**
     * 是否支持计算实际eCPM
     */
    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }
}
