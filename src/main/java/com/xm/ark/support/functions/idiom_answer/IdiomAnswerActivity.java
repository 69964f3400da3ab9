/*
 * Hosts the idiom answer screen. It makes the window transparent and builds the SceneAdPath that
 * ad and statistics calls carry. It then places a single IdiomAnswerFragment in root_container, or
 * reuses the one restored under its class-name tag. Back presses go to that fragment first, so its
 * exit reminder can consume them before the activity finishes.
 */
package com.xm.ark.support.functions.idiom_answer;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.support.R;
import com.xm.ark.utils.StatusBarUtil;
import com.obraren.step_obraren.StringDecoder;

public class IdiomAnswerActivity extends BaseActivity {

    private IdiomAnswerFragment fragment;
    private SceneAdPath adPath;

    @Override
    public void onBackPressed() {
        // A true result means the fragment handled the press, for example by showing the exit
        // dialog, so the activity must not finish.
        if (fragment != null && fragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        getWindow().setBackgroundDrawable(null);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            Parcelable extraParcelable = extras.getParcelable(StringDecoder.decode(""));
            if (extraParcelable instanceof SceneAdPath) {
                adPath = (SceneAdPath) extraParcelable;
            }
        }
        // Falls back to a new path when the intent carries none or carries another type, so the
        // fragment always receives a non-null path.
        if (adPath == null) {
            adPath = new SceneAdPath();
        }
        // The activity source is overwritten whether the path came from the intent or was just
        // created.
        adPath.setActivitySource(StringDecoder.decode(""));


        // 状态栏透明
        StatusBarUtil.setTranslate(this);
        setContentView(R.layout.activity_scenesdk_idiom_answer);
        FragmentManager m = getSupportFragmentManager();
        String tag = IdiomAnswerFragment.class.getSimpleName();
        // After recreation the fragment manager restores the old fragment under the same tag.
        // Reusing it avoids adding a second copy. setAdPath is applied again because the fragment
        // does not save its path in its own state.
        Fragment fragment = m.findFragmentByTag(tag);
        if (fragment == null) {
            this.fragment = IdiomAnswerFragment.newInstance().showBackBtn(true);
            this.fragment.setAdPath(adPath);
            // commitAllowingStateLoss does not throw if the activity state has already been saved.
            m.beginTransaction().add(R.id.root_container, this.fragment, tag).commitAllowingStateLoss();
        } else {
            this.fragment = (IdiomAnswerFragment) fragment;
            this.fragment.setAdPath(adPath);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the reference makes a later back press skip the fragment and fall through to
        // the default behavior.
        this.fragment = null;
    }
}
