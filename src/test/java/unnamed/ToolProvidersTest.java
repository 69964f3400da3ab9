/*
 * Reads the AppConfig that SdkInitializer holds and compares it with what two providers, found by
 * their ARouter paths, return. The test therefore depends on start-up having registered both
 * routes before it runs. Each navigation result goes through instanceof before it is cast, so a
 * missing route, which gives null, or a different class fails an assertion instead of throwing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.tool.bucket.AppConfig;
import com.obraren.tool.bucket.SdkInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The statistics and ad modules find their settings through ARouter providers that the start-up
 * (SdkInitializer) registers: each answers from the start-up config.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolProvidersTest {

    @Test
    public void providersFoundByRouteAnswerFromTheStartUpConfig() {
        AppConfig config = SdkInitializer.getConfig();

        Object statistics = ARouter.getInstance().build("/toolstatistics/statistics").navigation();
        assertTrue(statistics instanceof ToolStatisticsService);
        // Cast to ToolProvider, the interface whose getters are checked; the object found must
        // implement it as well as ToolStatisticsService.
        ToolProvider tool = (ToolProvider) statistics;
        // no old distinct-id rule for this product: the prefix is the product id and a dash
        assertEquals(config.getProductId() + "-", tool.getDistinctIdPrefix());
        // Server URL and app version are passed through unchanged from the config.
        assertEquals(config.getSensorsProdUrl(), tool.getServerUrl());
        assertEquals(config.getAppVersion(), tool.getAppVersion());

        Object ecpm = ARouter.getInstance().build("/toolconfig/config").navigation();
        assertTrue(ecpm instanceof ToolConfigProvider);
        // The config provider is checked through EcpmConfigProvider; its product id must equal the
        // config's.
        assertEquals(config.getProductId(), ((EcpmConfigProvider) ecpm).getPrdId());
    }
}
