/*
 * Calls WebJsApi.jumpDouYin as the page would and reads the intents that the hosting activity
 * records. Both tests share one CompletionHandler that collects every answer, storing a value-less
 * complete as null. The number of answers therefore shows whether the page was replied to.
 */
package com.quavafen.stepaward.business.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import wendu.dsbridge.CompletionHandler;

/**
 * The page's "jump to app" call: an app that takes the scheme is opened, else the fallback link;
 * without a scheme the page is answered at once. Keys and the fallback link are hidden strings ("").
 */
@RunWith(RobolectricTestRunner.class)
public class WebJsApiTest {

    /**
     * JUnit creates a new instance for each test, so this list starts empty in both.
     */
    private final List<String> answers = new ArrayList<>();
    private final CompletionHandler<String> handler = new CompletionHandler<String>() {
        @Override
        public void complete(String retValue) {
            answers.add(retValue);
        }

        @Override
        public void complete() {
            answers.add(null);
        }

        @Override
        public void setProgressData(String value) {
        }
    };

    @Test
    public void jumpOpensTheAppThatTakesTheSchemeElseTheFallbackLink() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        WebJsApi api = new WebJsApi(page);
        // The test only needs this same value in the call and in the resolve entry below.
        String scheme = "snssdk1128://feed?id=1";

        // no app takes the scheme: the fallback link opens
        api.jumpDouYin(new JSONObject().put("", scheme), handler);
        // With no app registered for the scheme, the started activity carries the fallback link as
        // its data.
        Intent fallback = shadowOf(page).getNextStartedActivity();
        assertEquals(Uri.parse(""), fallback.getData());

        // an installed app takes it: that app opens with the scheme
        Intent byScheme = new Intent().setData(Uri.parse(scheme)).setAction("");
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.video";
        app.activityInfo.name = "com.example.video.Main";
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(byScheme, app);
        api.jumpDouYin(new JSONObject().put("", scheme), handler);
        assertEquals(Uri.parse(scheme), shadowOf(page).getNextStartedActivity().getData());
        // Neither jump answers the page through the handler.
        assertEquals(0, answers.size());
    }

    @Test
    public void jumpWithoutASchemeAnswersThePageAtOnce() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        WebJsApi api = new WebJsApi(page);
        // A call object without the scheme and a null call object are both answered at once and
        // start nothing.
        api.jumpDouYin(new JSONObject(), handler);
        api.jumpDouYin(null, handler);
        assertEquals(2, answers.size());
        assertEquals(0, new JSONObject(answers.get(0)).getInt(""));
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
