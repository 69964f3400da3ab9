/*
 * Checks that bingomobiSource, given only a key map in which its own source type maps to a single
 * key, reports ready after init and leaves the ad SDK configured with that key as its app id. The
 * map is keyed by the source's own getSourceType, so the lookup matches whatever type string that
 * method returns.
 */
package com.xm.ark.bingomobicore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meishu.sdk.core.AdSdk;
import com.xm.ark.adcore.core.SceneAdParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class bingomobiSourceTest {

    /** With no direct app id, a single configured key is the app id the SDK starts with. */
    @Test
    public void initUsesTheSingleConfiguredKey() {
        bingomobiSource source = new bingomobiSource();
        Map<String, List<String>> keys = new HashMap<>();
        keys.put(source.getSourceType(), Collections.singletonList("app-1"));
        SceneAdParams params = SceneAdParams.builder().setMAppKeys(keys).build();

        source.init(RuntimeEnvironment.getApplication(), params);

        assertTrue(source.isReady());
        assertEquals("app-1", AdSdk.getConfig().getAppId());
    }
}
