/*
 * Hosts the sign-in welfare page. It has a white status bar, an action bar whose back button
 * closes the activity, and a SceneSdkSignFragment added into a container. onCreate sets the
 * layout, then resolves the ad path from the intent extras, then builds the views. That order
 * matters because initView hands adPath to the fragment, so it must already be set.
 */
package com.xm.ark.support.functions.sign_fuli;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.sign_fuli.fragment.SceneSdkSignFragment;
import com.xm.ark.utils.StatusBarUtil;
import com.xm.ark.widget.CommonActionBar;
import com.obraren.step_obraren.StringDecoder;

public class SceneSdkSignFuliActivity extends BaseActivity {
    private static final String title = StringDecoder.decode("");
    private SceneAdPath adPath;

    /**
     * Takes a SceneAdPath parcelable from the extras when one is present and of that type, and
     * otherwise creates a fresh one, so adPath is never null afterwards. In both cases the
     * activity source is overwritten with this page's value.
     */
    private void initAdPath() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Parcelable parcelable = bundle.getParcelable(StringDecoder.decode(""));
            if (parcelable instanceof SceneAdPath) {
                adPath = (SceneAdPath) parcelable;
            }
        }
        if (adPath == null) {
            adPath = new SceneAdPath();
        }
        adPath.setActivitySource(StringDecoder.decode(""));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this, true, Color.WHITE, Color.parseColor(StringDecoder.decode("")));
        setContentView(R.layout.activity_scene_sdk_sign_fuli);
        initAdPath();
        initView();
    }


    private void initView() {
        StatusBarUtil.setFadeStatusBarHeight(getApplicationContext(), findViewById(R.id.sign_fuli_fade_status));

        CommonActionBar commonActionBar = (CommonActionBar) findViewById(R.id.sign_fuli_actionbar);
        commonActionBar.setTitle(title);
        commonActionBar.setBackButtonOnClickListener(v -> {
            onBackButtonClick(v);
        });

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        SceneSdkSignFragment signFragment = SceneSdkSignFragment.newInstance();
        signFragment.setIsHideStatusBar(false);
        // The start source from the intent extra goes to the fragment, which URL-encodes it into
        // the page address. Without an intent an empty string is passed instead.
        signFragment.setStartFrom(getIntent() != null ? getIntent().getStringExtra(StringDecoder.decode("")) : "");
        signFragment.setAdPath(adPath);
        fragmentTransaction.add(R.id.sign_fuli_container, signFragment);
        // commitAllowingStateLoss lets the add go through even after the activity state has been
        // saved, at the cost that this transaction may be missing when the state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @SensorsDataInstrumented
    private void onBackButtonClick(View view) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
