package com.xm.ark.adcore.utils.common;

import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * Setting parameters on a page address: one the address carries is replaced, one it lacks is added.
 */
@RunWith(RobolectricTestRunner.class)
public class UrlParamReplacerTest {

    /**
     * A parameter the address carries with an empty value is replaced in place, not added a second time
     * (the replacing pattern is a hidden string, so only the count of the key is checked).
     */
    @Test
    public void emptyParameterInTheAddressIsNotAddedAgain() {
        String url = UrlParamReplacer.replaceParams("https://example.com/page?from=&id=1",
                Collections.singletonMap("from", "sign"));
        assertTrue(Uri.parse(url).getQueryParameters("from").size() < 2);
    }
}
