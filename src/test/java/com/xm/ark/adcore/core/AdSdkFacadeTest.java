package com.xm.ark.adcore.core;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * The SDK facade: the request header that web pages and requests carry.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkFacadeTest {

    /**
     * A header asked for before the SDK's parameters are set is the default header, built without them.
     */
    @Test
    public void requestHeaderIsBuiltBeforeTheParamsAreSet() throws Exception {
        Field adParams = AdSdkFacade.class.getDeclaredField("adParams");
        adParams.setAccessible(true);
        Object params = adParams.get(null);
        adParams.set(null, null);
        try {
            assertNotNull(AdSdkFacade.buildRequestHeader());
        } finally {
            adParams.set(null, params);
        }
    }
}
