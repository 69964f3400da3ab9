/*
 * Subscribes the test instance to the default EventBus, calls submitLottery and collects each
 * AdEvent's data value. The single answer is then parsed as JSON and its fields are checked.
 */
package com.quavafen.web.handle.lottery;

import static org.junit.Assert.assertEquals;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdEvent;

/**
 * Submitting a lottery first asks the server for its time; with no server address to be had that fails,
 * and the page is answered (a pair event) with code 1 and no signature.
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryRequesterTest {

    private final List<String> answers = new ArrayList<>();

    /**
     * EventBus calls this for each posted AdEvent while this instance is registered; the data's
     * value is the JSON text sent back to the page.
     */
    @Subscribe
    public void onAdEvent(AdEvent event) {
        answers.add(event.getData().getValue());
    }

    @Test
    public void failedTimeRequestAnswersCode1() throws Exception {
        EventBus.getDefault().register(this);
        try {
            LotteryRequester.submitLottery();
            // Up to 50 rounds of 100 ms (five seconds), running posted main-thread work each time,
            // until the first answer arrives.
            for (int i = 0; i < 50 && answers.isEmpty(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(100);
            }
        } finally {
            // Unregistering in finally keeps the default bus from holding this instance if
            // submitting or waiting throws, so later tests do not receive its events.
            EventBus.getDefault().unregister(this);
        }

        assertEquals(1, answers.size());
        JSONObject answer = new JSONObject(answers.get(0));
        assertEquals(1, answer.getInt("code"));
        assertEquals("", answer.getString("error_message"));
        // No signE key at all, not merely an empty one: the failure answer carries no signature.
        assertEquals(false, answer.has("signE"));
    }
}
