/*
 * Hosts a scene screen: an action bar above one XiaomanFragment chosen from the launching Intent.
 * One extra supplies a URL that XiaomanFragmentFactory turns into a fragment. Otherwise another
 * extra supplies a serialized config, which is passed as an argument to a new
 * SceneXiaomanFragment. The activity registers itself as the fragment's XiaomanExtra, so the
 * fragment can set the title or close the screen. It also forwards back presses and destruction to
 * that fragment.
 */
package com.xm.ark.content.base.scene.xiaoman;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.content.XiaomanFragmentFactory;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.content.R;
import com.xm.ark.widget.CommonActionBar;
import com.obraren.step_obraren.StringDecoder;

import java.io.Serializable;

public final class SceneXiaomanActivity extends BaseActivity implements XiaomanExtra {

    /**
     * 组成的fragment
     */
    private XiaomanFragment fragment;
    /**
     * 标题栏
     */
    private CommonActionBar actionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_sdk_activity_xiaoman);
        actionBar = findViewById(R.id.content_sdk_xiaoman_layout_actionbar);
        actionBar.setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        Intent intent = getIntent();
        // The first extra checked wins. If neither extra is present, fragment stays null and the
        // content area is left empty.
        if (intent != null && intent.hasExtra(StringDecoder.decode(""))) {
            String url = intent.getStringExtra(StringDecoder.decode(""));
            fragment = new XiaomanFragmentFactory(url).getFragment();
        } else if (intent != null && intent.hasExtra(StringDecoder.decode(""))) {
            Serializable config = intent.getSerializableExtra(StringDecoder.decode(""));
            SceneXiaomanFragment f = new SceneXiaomanFragment();
            Bundle bundle = new Bundle();
            // Passed as a fragment argument so the config survives fragment recreation, where a
            // setter call would be lost.
            bundle.putSerializable(StringDecoder.decode(""), config);
            f.setArguments(bundle);
            fragment = f;
        }
        if (fragment != null) {
            fragment.setExtraFunction(this);
            // commitAllowingStateLoss lets the transaction go through even if the activity has
            // already saved its state.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_sdk_scene_xiaoman_layout_content, fragment.getNativeFragment())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance to handle back; the activity closes only when the
        // fragment returns false.
        if (fragment != null && fragment.backPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onReceivedTitle(String title) {
        // Empty titles are ignored, so the current title stays.
        if (actionBar != null && !TextUtils.isEmpty(title)) {
            actionBar.setTitle(title);
        }
    }

    @Override
    public void onFinishActivity() {
        finish();
    }

    @Override
    public void onDestroy() {
        // Lets the fragment release its child scene before the activity itself is torn down.
        if (fragment != null) {
            fragment.destroy();
        }
        super.onDestroy();
    }
}
