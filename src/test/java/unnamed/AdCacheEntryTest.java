/*
 * Checks that AdCacheEntry values for shared-pool loaders with the same eCPM can each be found
 * again in a ConcurrentSkipListSet. The helper builds a minimal AdLoader whose source succeeds at
 * init and whose load and show do nothing, then marks it for the shared pool. The test stores 50
 * such entries, then removes a freshly created entry for each loader. The set locates elements
 * only through compareTo, so the test fails if different loaders with equal eCPM compare as equal
 * or compare inconsistently.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.global.AdSourceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentSkipListSet;

@RunWith(RobolectricTestRunner.class)
public class AdCacheEntryTest {

    /**
     * The eCPM goes into the position config item, the only field the test varies; every loader
     * built here differs from the others only by identity.
     */
    private static AdLoader sharePoolLoader(double ecpm) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setThirdEcpm(ecpm);
        AdSource source = new AdSource() {
            @Override
            public String getSourceType() {
                return "test";
            }

            @Override
            public void init(android.content.Context context, SceneAdParams params) {
                // Init reports success at once, so the source needs no ad SDK.
                initSucceed();
            }
        };
        AdLoader loader = new AdLoader(RuntimeEnvironment.getApplication(), source, item, null, new AdWorkerParams(), "1") {
            @Override
            protected AdSourceType getAdSourceType() {
                return AdSourceType.FEED;
            }

            @Override
            protected void loadAfterInit() {
            }

            @Override
            protected void doShow(Activity activity) {
            }
        };
        // Marks the loader as belonging to the shared pool, the case whose ordering is under test.
        loader.setAdCodeSharePoolCache();
        return loader;
    }

    /** Shared-pool loaders of one eCPM keep one order both ways, so a pool of them finds each one again to remove it. */
    @Test
    public void sharePoolEntriesOfEqualEcpmCanBeRemoved() {
        List<AdLoader> loaders = new ArrayList<>();
        ConcurrentSkipListSet<AdCacheEntry> pool = new ConcurrentSkipListSet<>();
        for (int i = 0; i < 50; i++) {
            loaders.add(sharePoolLoader(5));
            pool.add(AdCacheEntry.create(loaders.get(i)));
        }

        for (AdLoader loader : loaders) {
            // A new entry made from the same loader is used, not the stored one, so removal
            // depends on comparison finding the stored entry rather than on object identity.
            assertTrue(pool.remove(AdCacheEntry.create(loader)));
        }
        assertTrue(pool.isEmpty());
    }
}
