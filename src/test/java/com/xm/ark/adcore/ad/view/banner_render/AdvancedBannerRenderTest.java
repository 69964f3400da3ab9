package com.xm.ark.adcore.ad.view.banner_render;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xm.ark.adcore.ad.data.result.HudongNativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The banner render sizes its container to the template view's ratio once that view is laid out.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvancedBannerRenderTest {

    /** A template view that has no size at the first layout (not shown yet) still sizes the container once it shows. */
    @Test
    public void templateViewWithoutSizeAtFirstLayoutSizesTheContainerOnceShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        final View template = new View(activity);
        template.setVisibility(View.GONE);
        AdvancedBannerRender render = new AdvancedBannerRender(container);
        render.setImageStyle(AdvancedBannerRender.ImageStyle.VERTICAL);
        render.render(new HudongNativeAd(null, null) {
            @Override
            public View getAdvancedView() {
                return template;
            }
        });
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        template.setVisibility(View.VISIBLE);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals((int) (container.getWidth() / 0.5625f), container.getLayoutParams().height);
    }
}
