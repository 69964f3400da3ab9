/*
 * Test screen that loads one ad, for the scene id passed in the launch intent, into a banner
 * container and shows the ad worker's log as text. start packs the id as an intent extra, and
 * onCreate reads it back, builds the AdWorker with the container and starts the preload. The
 * listener then shows the ad and the log when loading succeeds, or the log alone when it fails.
 * onDestroy destroys the worker, and the close button finishes the screen.
 */
package com.xm.ark.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.listener.EmptyAdListener;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.obraren.step_obraren.StringDecoder;

public class FeedTestDialogActivity extends AppCompatActivity {

	private TextView messageView;
	private AdWorker adWorker;

	/**
	 * The extra key here must match the key read back in onCreate.
	 */
	public static void start(Context context, String sceneAdId) {
		Intent intent = new Intent(context, FeedTestDialogActivity.class);
		intent.putExtra(StringDecoder.decode(""), sceneAdId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scenead_activity_feed_test_dialog);

		messageView = findViewById(R.id.debug_message);
		findViewById(R.id.iv_close).setOnClickListener(v -> {onCloseClick(v);});
		TextView adNum = findViewById(R.id.test_ad_num);
		// If the extra is absent this is null, and the label then ends with the text null.
		String sceneAdId = getIntent().getStringExtra(StringDecoder.decode(""));
		adNum.setText(StringDecoder.decode("") + sceneAdId);

		FrameLayout adContainer = findViewById(R.id.fl_ad_container);
		AdWorkerParams adWorkerParams = new AdWorkerParams();
		adWorkerParams.setBannerContainer(adContainer);
		// Both listener callbacks check adWorker for null because onDestroy clears the field, and
		// a callback arriving after that then does nothing.
		adWorker = new AdWorker(this, new SceneAdRequest(sceneAdId), adWorkerParams, new EmptyAdListener() {

			@Override
			public void onAdFailed(String errorMsg) {
				super.onAdFailed(errorMsg);
				if (null != adWorker) {
					messageView.setText(adWorker.getLog());
				}
			}

			@Override
			public void onAdLoaded() {
				// On a successful load the ad is shown in this activity and the log text is
				// updated.
				if (null != adWorker) {
					adWorker.showAd(FeedTestDialogActivity.this);
					messageView.setText(adWorker.getLog());
				}
			}

			@Override
			public void onAdShowed() {
				super.onAdShowed();
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
			}
		});
		// trackMPrepare runs before the preload and trackMGet runs as soon as startPreload
		// returns, without waiting for a load callback.
		adWorker.trackMPrepare();
		adWorker.startPreload();
		adWorker.trackMGet();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Destroying and clearing the worker here makes the listener's null checks skip any
		// callback that arrives later.
		if (null != adWorker) {
			adWorker.destroy();
			adWorker = null;
		}
	}

	@SensorsDataInstrumented
	private void onCloseClick(View v) {
		finish();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
