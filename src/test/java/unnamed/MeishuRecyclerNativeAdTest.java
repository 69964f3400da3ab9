/*
 * Checks that MeishuRecyclerNativeAd gives an empty image list when its RecyclerAdData offers no
 * image URLs. A dynamic proxy implements the interface so that every method returns an empty
 * String array.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import com.meishu.sdk.core.ad.recycler.RecyclerAdData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class MeishuRecyclerNativeAdTest {

    /** An ad with no image URLs (a video ad) gives an empty image list. */
    @Test
    public void adWithoutImagesGivesEmptyImageList() {
        // A call on this proxy whose return type cannot hold a String[] would throw
        // ClassCastException, so the test works only while getImageUrlList reaches such methods
        // alone.
        RecyclerAdData videoAd = (RecyclerAdData) Proxy.newProxyInstance(RecyclerAdData.class.getClassLoader(),
                new Class<?>[]{RecyclerAdData.class}, (proxy, method, args) -> new String[0]);
        assertTrue(new MeishuRecyclerNativeAd(videoAd, null).getImageUrlList().isEmpty());
    }
}
