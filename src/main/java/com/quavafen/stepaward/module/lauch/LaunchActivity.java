/*
 * Control runs through the LaunchFlow anonymous subclass. start runs the flow with this activity,
 * loadAd preloads ads through AdSdkFacade, and applyPrivacyState opens the main screen whatever
 * firstLaunch is.
 */
package com.quavafen.stepaward.module.lauch;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.main.MainActivity;
import com.xm.ark.adcore.core.AdSdkFacade;

import unnamed.LaunchFlow;

/**
 * The launcher: runs the code's launch flow (unnamed.LaunchFlow: privacy agreement, permission,
 * device activation, remote config, splash) and then opens the main screen.
 */
public class LaunchActivity extends AppCompatActivity {

    private final LaunchFlow launchFlow = new LaunchFlow() {
        @Override
        public void applyPrivacyState(boolean firstLaunch) {
            openMainActivity();
        }

        @Override
        public void loadAd() {
            AdSdkFacade.preloadAd();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        launchFlow.start(this);
    }

    private void openMainActivity() {
        // A flow callback may arrive after the screen is already finishing; returning then keeps
        // the main screen from being started again.
        if (isFinishing()) {
            return;
        }
        Intent intent = new Intent(this, MainActivity.class);
        // Copying the extras keeps whatever the launching intent carried available to
        // MainActivity.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        // Finishing removes the launcher from the back stack, so pressing back on the main screen
        // does not return here.
        finish();
    }

    /** Accessor that LaunchActivityTask (a callback of this screen) runs; this screen gives it no further work. */
    static void access$7000() {
    }
}
