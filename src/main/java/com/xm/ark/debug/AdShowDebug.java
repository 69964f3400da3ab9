/*
 * Builds a debug page for trying ad placements by scene code. Three edit rows each take a code:
 * one opens the splash test screen, one opens the feed test dialog, and one loads and shows an ad
 * directly. A copy row shows the log of the last direct load. The direct-load row keeps its
 * AdWorker in a field so that the copy row's defaultValue can read adWorker.getLog(), and the load
 * callbacks ask that row to refresh after a success or a failure. All rows are created in the
 * constructor, so show3 only puts them together and shows them.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.xm.ark.adcore.ad.listener.EmptyAdListener;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.debugtools.DebugTools;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac;
import com.xm.ark.debugtools.model.subitem.DebugModelItemEditFac;
import com.obraren.step_obraren.StringDecoder;

/**
 * test广告展示
 */
class AdShowDebug {

    /**
     * Worker from the most recent direct-load submission, replaced on each one; it stays null
     * until the first, and while it is null the info row shows an empty string.
     */
    private AdWorker adWorker;
    private DebugModelItem splashItem;
    private DebugModelItem adLoadItem;
    private DebugModelItem feedItem;
    private final DebugModelItemCopyFac.DebugModelItemCopy adInfoItem;
	/**
	 * Activity used for toasts and for launching the feed test dialog.
	 */
	private Activity activity;

    AdShowDebug(Activity activity) {
		this.activity = activity;

        // Submitting a code opens SplashTestActivity with it; the returned boolean reports whether
        // the launch ran without throwing.
        splashItem = new DebugModelItemEditFac().setSetting(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter() {
            @Override
            public String defaultValue() {
                return StringDecoder.decode("");
            }

            @Override
            public String showTitle() {
                return StringDecoder.decode("");
            }

            @Override
            public boolean onChangeValue(Context context, String newValue) {
                try {
                    String adSceneCode = newValue;
					SplashTestActivity.start(context, adSceneCode);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        });

        adLoadItem = new DebugModelItemEditFac().setSetting(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter() {
            @Override
            public String defaultValue() {
                return StringDecoder.decode("");
            }

            @Override
            public String showTitle() {
                return StringDecoder.decode("");
            }

            @Override
            public boolean onChangeValue(Context context, String newValue) {
                try {
                    // Each submission builds a new worker on the application context with no extra
                    // params and stores it in the field, so the info row then describes this
                    // request.
                    adWorker = new AdWorker(Utils.getApp(), new SceneAdRequest(newValue), null, new EmptyAdListener() {

                        @Override
                        public void onAdShowFailed() {
                            super.onAdShowFailed();
							Toast.makeText(activity, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            // The ad is shown on whichever activity is on top when loading
                            // finishes, then the info row is refreshed so it picks up the new log.
                            adWorker.showAd(ActivityUtils.getTopActivity());
                            adInfoItem.getUpdateListener().update();
                        }

                        @Override
                        public void onAdFailed(String errorMsg) {
                            super.onAdFailed(errorMsg);
							// The failure toast appends the ad layer's errorMsg, and the info row
							// is refreshed so the log can be copied.
							Toast.makeText(activity, StringDecoder.decode("") + errorMsg, Toast.LENGTH_SHORT).show();
                            adInfoItem.getUpdateListener().update();
                        }

                    });
                    // The load result arrives through the listener above; true here only means the
                    // preload started without throwing, and showing happens later in onAdLoaded.
                    adWorker.startPreload();
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        });

        feedItem = new DebugModelItemEditFac().setSetting(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter() {
            @Override
            public String defaultValue() {
                return StringDecoder.decode("");
            }

            @Override
            public String showTitle() {
                return StringDecoder.decode("");
            }

            @Override
            public boolean onChangeValue(Context context, String newValue) {
                try {
                    // Launches from the stored activity, not from the callback's context.
                    FeedTestDialogActivity.start(activity, newValue);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        });

        // Cast to the copy type so that the load callbacks can call its getUpdateListener.
        adInfoItem = (DebugModelItemCopyFac.DebugModelItemCopy) new DebugModelItemCopyFac().setSetting(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String defaultValue() {
                // The worker's log is read at display time; before any load this row shows an
                // empty string.
                if (null != adWorker) {
                    return adWorker.getLog();
                }
                return "";
            }

            @Override
            public String showTitle() {
                return StringDecoder.decode("");
            }
        });
    }

	/**
	 * Row order on the page: splash, feed, direct load, then the load info.
	 */
	public void show3() {
		DebugTools.getInstance(Utils.getApp())
			.setModel(
				DebugModel.newDebugModel(Utils.getApp(), StringDecoder.decode(""))
				.appendItem(splashItem)
				.appendItem(feedItem)
				.appendItem(adLoadItem)
				.appendItem(adInfoItem))
			.show();
	}
}
