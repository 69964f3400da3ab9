package com.quavafen.stepaward.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.xm.ark.adcore.web.SceneWebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.obraren.company.base.R;

/**
 * The common web page, opened with the intent a route to it builds. ARouter finds its own route
 * tables by scanning the installed APK's dex files, which Robolectric has not; the test registers
 * ARouter's service group (the argument injector) as that scan would.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {

    @Test
    public void urlArgumentOpensTheWebPageWithACloseButton() {
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$arouter());
        // the argument keys are hidden strings, handed back as given ("")
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class)
                .putExtra("", "https://example.com/guide");
        CommonWebActivity activity = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();

        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue(page instanceof SceneWebFragment);
        View close = activity.findViewById(R.id.iv_close);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(activity.isFinishing());
    }
}
