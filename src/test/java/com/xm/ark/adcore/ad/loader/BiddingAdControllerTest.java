/*
 * Checks that while a server-side pre-bid winner is pending, a successful load result from another
 * loader leaves the controller's selected firstLoader unchanged. Two stub loaders are chained and
 * the first is made the selected one. A third loader is placed in the private pendingS2sLoader
 * field by reflection, and then handleLoaderResult is called with the second loader.
 */
package com.xm.ark.adcore.ad.loader;

import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.UnknownAdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.global.AdSourceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class BiddingAdControllerTest {

    /** While the pre-bid winner (a server-side bidder) is still loading, another loader's load does not replace the selected one. */
    @Test
    public void otherLoaderLoadingDoesNotEndTheWaitForThePreBidWinner() throws Exception {
        // Both hooks are empty, so the outcome is read only from firstLoader.
        BiddingAdController controller = new BiddingAdController(new AdLoadRequest()) {
            @Override
            protected void onWinnerSelected(AdLoader winner, AdLoader previousWinner) {
            }

            @Override
            public void show(Activity activity, int position) {
            }
        };
        AdLoader selected = loader();
        AdLoader other = loader();
        selected.setNextLoader(other);
        controller.firstLoader = selected;
        // The field is looked up by name, so renaming it breaks this test with
        // NoSuchFieldException.
        Field pending = BiddingAdController.class.getDeclaredField("pendingS2sLoader");
        pending.setAccessible(true);
        pending.set(controller, loader());
        // Both flags make the other loader look finished and successful, which leaves only the
        // pending winner to keep it from being selected.
        other.mHasLoadResult = true;
        other.loadSucceed = true;

        controller.handleLoaderResult(other);

        assertSame(selected, controller.firstLoader);
    }

    private static AdLoader loader() {
        return new AdLoader(RuntimeEnvironment.getApplication(), new UnknownAdSource("x"),
                new PositionConfigBean.PositionConfigItem(), null, new AdWorkerParams(), "1") {
            @Override
            protected AdSourceType getAdSourceType() {
                return AdSourceType.REWARD_VIDEO;
            }

            @Override
            protected void loadAfterInit() {
            }

            @Override
            protected void doShow(Activity activity) {
            }
        };
    }
}
