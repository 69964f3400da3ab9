/*
 * Checks that a POST JSON gzip request built with an empty head parameter still reports exactly
 * one header from getHeaders, which the test's name takes to be the gzip header. The request is
 * never sent.
 */
package com.xm.ark.base.net;

import static org.junit.Assert.assertEquals;

import com.android.volley.Request;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class QuavafenJsonObjectGzipRequestTest {

    @Test
    public void withoutAHeadParameterTheGzipHeaderIsStillAdded() throws Exception {
        QuavafenJsonObjectGzipRequest request = new QuavafenJsonObjectGzipRequest(Request.Method.POST,
                "http://localhost/stat", new JSONObject(), "", response -> { }, error -> { });

        Map<String, String> headers = request.getHeaders();

        assertEquals(1, headers.size());
    }
}
