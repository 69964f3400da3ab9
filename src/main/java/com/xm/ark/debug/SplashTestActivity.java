/*
 * Test screen that loads one ad for an ad number passed in the launching intent. It places the ad
 * in a frame container and shows it as soon as it loads, writing the worker's log to a text view.
 * Closing the ad finishes the screen, and onDestroy releases the worker.
 */
package com.xm.ark.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.xm.ark.R;
import com.xm.ark.adcore.ad.listener.EmptyAdListener;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.obraren.step_obraren.StringDecoder;

public class SplashTestActivity extends AppCompatActivity {
    /**
     * Created in onCreate and nulled in onDestroy. The listener checks it for null so callbacks
     * arriving after destruction do nothing.
     */
    private AdWorker adWorker;
    private TextView messageView;

    /**
     * Puts the ad number under the same extra key that onCreate reads back; the two keys must stay
     * identical.
     */
    public static void start(Context context, String adNum) {
        Intent intent = new Intent(context, SplashTestActivity.class);
        intent.putExtra(StringDecoder.decode(""), adNum);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenead_activity_splash_test);
        messageView = findViewById(R.id.debug_message);
        TextView numTv = findViewById(R.id.test_ad_num);
        // The ad number comes from the launching intent and is shown in the header before the
        // request is built.
        String adNum = getIntent().getStringExtra(StringDecoder.decode(""));
        numTv.setText(StringDecoder.decode("") + adNum);
        FrameLayout frameLayout = findViewById(R.id.fl_ad_container);
        AdWorkerParams adWorkerParams = new AdWorkerParams();
        // Setting the banner container makes the ad render inside fl_ad_container.
        adWorkerParams.setBannerContainer(frameLayout);
        SceneAdRequest sceneAdRequest = new SceneAdRequest(adNum);
        // Loading an ad shows it at once and displays the log. A failure displays the log only,
        // and closing the ad ends the screen.
        adWorker = new AdWorker(this, sceneAdRequest, adWorkerParams, new EmptyAdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                finish();
            }

            @Override
            public void onAdFailed(String msg) {
                super.onAdFailed(msg);

                if (adWorker != null) {
                    messageView.setText(adWorker.getLog());
                }
            }

            @Override
            public void onAdLoaded() {
                if (adWorker != null) {
                    adWorker.showAd(SplashTestActivity.this);
                    messageView.setText(adWorker.getLog());
                }
            }
        });
        // Preloading starts only after adWorker is assigned, because the listener callbacks read
        // that field.
        adWorker.startPreload();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the worker and clearing the field stop any later callback from showing an ad
        // or touching the view.
        if (adWorker != null) {
            adWorker.destroy();
            adWorker = null;
        }
    }
}
