/*
 * Loads and shows rewarded video ads through TTAdSdk on behalf of the base ad worker.
 * getBiddingUnitId gets a bidding token for the slot, and onBiddingStarted then loads the ad. On
 * success the ad is stored, request ids are applied, a download listener and an interaction
 * listener are attached, and onAdLoaded is reported. On failure control passes to loadNext and the
 * failure is recorded. The interaction listener turns SDK show, click, close, completion, error,
 * skip and reward callbacks into IAdListener calls and shows or hides the video tip. doShow works
 * only after a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.xm.ark.adcore.ad.controller.VideoAdFloatController;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.InstallAppDownloadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class AdTypeTwoLoader extends BaseAdWorker {

	/**
	 * Set only in onRewardVideoAdLoad; it stays null until a load succeeds, and doShow and
	 * getAdvertisersInformation both depend on it.
	 */
	private TTRewardVideoAd rewardVideoAd;

	/**
	 * Kept in a field so doShow can attach the same listener again right before each show.
	 */
	private TTRewardVideoAd.RewardAdInteractionListener rewardInteractionListener;

	public AdTypeTwoLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener
			adListener, AdWorkerParams adWorkParams, String sceneAdId) {
		super(context, adSource, positionConfigItem, adListener, adWorkParams, sceneAdId);
	}

	@Override
	protected boolean isVideo() {
		return true;
	}

	@Override
	protected String getBiddingUnitId() {
		AdSlot adSlot = buildAdSlot();
		// The token is built from the same buildAdSlot result as the later load, so the token and
		// the load describe the same placement.
		return TTAdSdk.getAdManager().getBiddingToken(adSlot, true, 7);
	}

	@Override
	protected void onBiddingStarted() {
		TTAdNative adNativeLoader = createTtAdNative();
		adNativeLoader.loadRewardVideoAd(buildAdSlot(), new TTAdNative.RewardVideoAdListener() {
			@Override
			public void onError(int code, String message) {
				String logTag = AD_LOG_TAG;
				String logMessage = AdTypeTwoLoader.this.toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + code + StringDecoder.decode("") + message;
				// On a load error the next source is tried first, then a failure stat is recorded
				// as the code and message joined by a decoded separator.
				loadNext();
				loadFailStat(code + StringDecoder.decode("") + message);
			}

			@Override
			public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
				String logTag = AD_LOG_TAG;
				String logMessage = AdTypeTwoLoader.this.toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;
				// Stored first, so doShow and the reflection read can find the ad once onAdLoaded
				// has fired.
				rewardVideoAd = ad;

				// Copies request ids from the ad's media extra info into the base worker.
				applyRequestIds(rewardVideoAd.getMediaExtraInfo());

				// Ties app-download progress for this ad to this worker.
				rewardVideoAd.setDownloadListener(new InstallAppDownloadListener(AdTypeTwoLoader.this));
				rewardInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
					@Override
					public void onAdShow() {
						String logTag = AD_LOG_TAG;
						String logMessage = StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;
						if (adListener != null) {
							adListener.onAdShowed();
						}
						// The tip text comes from the worker params and falls back to an empty
						// string when params is null.
						VideoAdFloatController.getIns(application).showTip((params != null ? params.getVideoTips() : ""));

					}

					@Override
					public void onAdVideoBarClick() {
						String logTag = AD_LOG_TAG;
						StringDecoder.decode("");
						if (adListener != null) {
							adListener.onAdClicked();
						}
					}

					@Override
					public void onAdClose() {
						String logTag = AD_LOG_TAG;
						String logMessage = AdTypeTwoLoader.this.toString() + StringDecoder.decode("");
						if (adListener != null) {
							// A close reports reward finish before closed, so listeners see the
							// reward end first.
							adListener.onRewardFinish();
							adListener.onAdClosed();
						}
					}

					@Override
					public void onVideoComplete() {
						String logTag = AD_LOG_TAG;
						String logMessage = AdTypeTwoLoader.this.toString() + StringDecoder.decode("");
						if (adListener != null) {
							adListener.onVideoFinish();
						}
						// Completion hides the tip; a video error hides it too, so it never
						// outlives playback.
						VideoAdFloatController.getIns(application).hideTip();

					}

					@Override
					public void onVideoError() {
						String logTag = AD_LOG_TAG;
						String logMessage = AdTypeTwoLoader.this.toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;
						VideoAdFloatController.getIns(application).hideTip();
						// A playback error counts as a show failure, not a load failure.
						showFailStat(StringDecoder.decode(""));
						if (adListener != null) {
							adListener.onAdShowFailed();
						}
					}

					@Override
					@Deprecated
					public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode,
											   String errorMsg) {
						String logTag = AD_LOG_TAG;
						StringDecoder.decode("");
						// Only a verified reward fires onStimulateSuccess; unverified results and
						// onRewardArrived produce no callback.
						if (adListener != null && rewardVerify) {
							adListener.onStimulateSuccess();
						}
					}

					@Override
					public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
					}

					@Override
					public void onSkippedVideo() {
						if (adListener != null) {
							adListener.onSkippedVideo();
						}
					}
				};
				rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);

				// Reported only after both listeners are attached, so a show started from
				// onAdLoaded finds the ad fully set up.
				if (adListener != null) {
					adListener.onAdLoaded();
				}
			}

			// Cache callbacks are ignored, since the ad counts as loaded at onRewardVideoAdLoad.
			@Override
			public void onRewardVideoCached() {
			}

			@Override
			public void onRewardVideoCached(TTRewardVideoAd ad) {
			}
		});
	}

	@Override
	protected void doShow(Activity activity) {
		// Without a loaded ad or an activity this returns silently and no listener callback fires.
		if (rewardVideoAd == null || activity == null) {
			return;
		}
		rewardVideoAd.setRewardAdInteractionListener(rewardInteractionListener);
		rewardVideoAd.showRewardVideoAd(activity);
	}

	@Override
	protected JSONObject getAdvertisersInformation() throws Throwable {
		// reads the advertiser data from the SDK ad object via reflection
		Field declaredField = rewardVideoAd.getClass().getDeclaredField(StringDecoder.decode(""));
		// Lets the field be read even when it isn't public; any failure, including no loaded ad,
		// is thrown to the caller.
		declaredField.setAccessible(true);
		Object fieldValue = declaredField.get(rewardVideoAd);
		Method method = fieldValue.getClass().getDeclaredMethod(StringDecoder.decode(""));
		// Calls the no-argument method on the field's value; a result that isn't a JSONObject
		// throws ClassCastException.
		return (JSONObject) method.invoke(fieldValue);
	}
}
