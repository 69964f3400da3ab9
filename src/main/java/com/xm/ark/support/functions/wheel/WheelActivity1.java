/*
 * Hosts WheelFragment in a FrameLayout built in code. On a first launch it reads a SceneAdPath
 * from the intent and falls back to a new, empty path if none is found. Back presses go to the
 * fragment first.
 */
package com.xm.ark.support.functions.wheel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.support.functions.wheel.common.IBackPressListener;
import com.obraren.step_obraren.StringDecoder;

/**
 * 大转盘页面：承载 {@link WheelFragment}
 */
public class WheelActivity1 extends AppCompatActivity {
    private static final String FRAGMENT_TAG = WheelFragment.class.getSimpleName();
    private Fragment fragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The fragment transaction needs a view id to attach the fragment to this container.
        container.setId(android.view.View.generateViewId());
        setContentView(container);
        // Looking the fragment up by tag lets a recreated activity reuse the restored fragment
        // instead of adding a second one. It also resets the field used for back handling.
        fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            SceneAdPath path = null;
            Intent intent = getIntent();
            Parcelable extra = intent == null ? null : intent.getParcelableExtra(StringDecoder.decode(""));
            // The instanceof check also rejects a missing extra and a parcelable of another type.
            if (extra instanceof SceneAdPath) {
                path = (SceneAdPath) extra;
            }
            if (path == null) {
                path = new SceneAdPath();
            }
            WheelFragment wheelFragment = new WheelFragment();
            wheelFragment.setAdPath(path);
            fragment = wheelFragment;
            getSupportFragmentManager().beginTransaction()
                    .add(container.getId(), fragment, FRAGMENT_TAG)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        // The activity handles the back press only when the fragment doesn't implement the
        // listener or returns false.
        if (fragment instanceof IBackPressListener && ((IBackPressListener) fragment).onBackPress()) {
            return;
        }
        super.onBackPressed();
    }
}
