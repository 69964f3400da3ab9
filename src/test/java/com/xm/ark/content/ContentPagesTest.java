/*
 * Opens each content page under Robolectric and waits until it shows its error or load-fail view,
 * then checks that its loading view is hidden. The two scene pages also check that their back
 * control finishes the activity. setUp starts ContentSdk before every test. waitFor polls the page
 * while running main-looper tasks, because the failures arrive asynchronously.
 */
package com.xm.ark.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.mobads.sdk.api.CpuAdView;
import com.quavafen.stepaward.business.xiaoman.XiaoManActivity;
import com.quavafen.stepaward.module.fragment.KsVideoFragment;
import com.xm.ark.content.baidu.BaiduInfoFragment;
import com.xm.ark.content.base.ContentParams;
import com.xm.ark.content.base.model.ContentConfig;
import com.xm.ark.content.base.model.ContentConfigPlatform;
import com.xm.ark.content.base.model.ContentConfigType;
import com.xm.ark.content.base.scene.xiaoman.SceneXiaomanActivity;
import com.xm.ark.content.base.scene.xiaoman.SceneXiaomanFragment;
import com.xm.ark.widget.CommonActionBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * The content pages with no content server (hosts are hidden strings) and no content SDK behind the
 * stand-ins: each page takes its own failure branch.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentPagesTest {

    @Before
    public void setUp() {
        // the Application started the ad SDK's core; the content SDK's start as the host does it after
        // the ad SDK's full start (StepAwardAdService.initLifecycle)
        ContentSdk.init(RuntimeEnvironment.getApplication(), ContentParams.newBuilder().build());
    }

    /**
     * Polls up to 100 times in 20 ms steps (about 2 s). Each pass sleeps, then idles the main
     * looper so posted UI updates land, and it returns as soon as the condition holds. It never
     * fails by itself; the assertions after it report a timeout.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void contentActivityShowsTheErrorViewWhenTheConfigRequestFails() throws Exception {
        // The position id travels as a string extra; the page requests that position's config and
        // takes its failure branch.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class)
                .putExtra("", "content-position");
        ContentActivity activity = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        View loading = activity.findViewById(R.id.content_sdk_content_layout_loading);
        View error = activity.findViewById(R.id.content_sdk_content_layout_error);

        // The error view is the wait condition; the loading view is then checked separately, to
        // confirm the page left its loading state rather than showing both.
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void baiduInfoPageOfAConfigShowsTheErrorViewWhenTheFeedHasNoData() throws Exception {
        // Built without an intent, so the shown page comes only from the config passed to
        // showConfig below.
        ContentActivity activity = Robolectric.buildActivity(ContentActivity.class).setup().get();
        ContentConfig config = new ContentConfig();
        // The INFO type and BAIDU platform together select BaiduInfoFragment, as the instanceof
        // check below confirms.
        config.type = ContentConfigType.INFO.getType();
        config.platform = ContentConfigPlatform.BAIDU.getPlatform();
        ContentActivity.showConfig(activity, config);
        // Idled so the fragment that showConfig adds is in place before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.content_sdk_content_layout_content);
        assertTrue(page instanceof BaiduInfoFragment);
        // The feed view is the fragment root's first child. The error and loading views belong to
        // the activity's layout, so they are looked up on the activity.
        assertTrue(((ViewGroup) page.getView()).getChildAt(0) instanceof CpuAdView);
        View error = activity.findViewById(R.id.content_sdk_content_layout_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.content_sdk_content_layout_loading).getVisibility());
    }

    @Test
    public void videoTabShowsTheLoadFailViewWhenNoVideoConfigComes() throws Exception {
        // A bare FragmentActivity hosts the fragment, so only KsVideoFragment's own progress and
        // failure views are involved.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        KsVideoFragment fragment = new KsVideoFragment();
        // commitNow attaches the fragment synchronously, so getView is non-null on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // These ids come from the com.quavafen.stepaward R class, not the content SDK's R used
        // elsewhere in this class.
        View progress = fragment.getView().findViewById(com.quavafen.stepaward.R.id.progressBar2);
        View loadFail = fragment.getView().findViewById(com.quavafen.stepaward.R.id.loadFailView);

        waitFor(() -> loadFail.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, loadFail.getVisibility());
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void xiaomanScenePageShowsTheErrorViewAndBackLeaves() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XiaoManActivity.class)
                .putExtra("", "scene-id");
        // XiaoManActivity hosts SceneXiaomanFragment in a container whose id lives in the
        // com.obraren.stepaward.business R class.
        XiaoManActivity activity = Robolectric.buildActivity(XiaoManActivity.class, intent).setup().get();
        Fragment page = activity.getSupportFragmentManager()
                .findFragmentById(com.obraren.stepaward.business.R.id.layout_content);
        assertTrue(page instanceof SceneXiaomanFragment);
        // The error and loading views belong to the fragment, so they are searched in its view
        // rather than in the activity's.
        View error = page.getView().findViewById(R.id.content_sdk_scene_xiaoman_layout_error);

        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, page.getView().findViewById(R.id.content_sdk_scene_xiaoman_layout_loading).getVisibility());

        // The back icon is in the activity's layout, and finishing is checked with no idle in
        // between, so the click finishes the activity directly.
        activity.findViewById(com.obraren.stepaward.business.R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sceneXiaomanActivityShowsTheErrorViewAndItsBackButtonLeaves() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SceneXiaomanActivity.class)
                .putExtra("", "scene-id");
        SceneXiaomanActivity activity = Robolectric.buildActivity(SceneXiaomanActivity.class, intent).setup().get();
        // Unlike XiaoManActivity, this activity hosts the fragment in the content SDK's own
        // container id.
        Fragment page = activity.getSupportFragmentManager()
                .findFragmentById(R.id.content_sdk_scene_xiaoman_layout_content);
        assertTrue(page instanceof SceneXiaomanFragment);
        View error = page.getView().findViewById(R.id.content_sdk_scene_xiaoman_layout_error);

        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility());

        ((CommonActionBar) activity.findViewById(R.id.content_sdk_xiaoman_layout_actionbar)).getBackButton().performClick();
        assertTrue(activity.isFinishing());
    }
}
