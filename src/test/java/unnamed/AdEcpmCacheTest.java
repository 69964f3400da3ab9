package unnamed;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.xm.ark.adcore.ad.data.EcpmListBean;
import com.xm.ark.base.utils.MMKVUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The ecpm list's server address is a hidden string, so each request fails here and the cache falls
 * back to the offline copy it stored (all hidden keys read as the empty key).
 */
@RunWith(RobolectricTestRunner.class)
public class AdEcpmCacheTest {

    @After
    public void dropOfflineCopy() {
        MMKVUtils.mmkvWithID("").removeValueForKey("");
    }

    /** A refresh that falls back to the offline copy lets the next refresh ask again and pick up the newer copy. */
    @Test
    public void refreshAfterAnOfflineFallbackAsksAgain() throws Exception {
        AdEcpmCache cache = AdEcpmCache.getInstance();
        List<BigDecimal> heard = new ArrayList<>();
        storeOfflineCopy("1");
        cache.getEcpm(0, "P43", "C43", 0, heard::add);
        waitFor(() -> !heard.isEmpty());
        assertEquals(new BigDecimal("1"), heard.get(0));

        storeOfflineCopy("2");
        cache.refreshEcpm();
        waitFor(() -> new BigDecimal("2").equals(cache.peekEcpm(0, "P43", "C43")));
        storeOfflineCopy("3");
        cache.refreshEcpm();
        waitFor(() -> new BigDecimal("3").equals(cache.peekEcpm(0, "P43", "C43")));

        assertEquals(new BigDecimal("3"), cache.peekEcpm(0, "P43", "C43"));
    }

    private static void storeOfflineCopy(String ecpm) {
        EcpmListBean.AdIdEcpmItem item = new EcpmListBean.AdIdEcpmItem();
        item.adPlatform = "P43";
        item.codeId = "C43";
        item.ecpm = ecpm;
        EcpmListBean list = new EcpmListBean();
        list.adIdEcpmList = List.of(item);
        MMKVUtils.mmkvWithID("").putString("", JSON.toJSONString(list));
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
    }
}
