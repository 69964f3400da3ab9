/*
 * Checks with Robolectric that the gift view's swing in the wheel's reward item freezes while the
 * item is off the window and starts again once it is added back. The main looper is paused, so
 * frames advance only as runFor moves the clock, which lets the test sample rotation at fixed
 * moments.
 */
package com.xm.ark.support.functions.wheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xm.ark.support.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RewardItemLayoutTest {

    /**
     * Moves the clock in 10 ms slices so that frames fall due one by one. For millis under 10
     * nothing runs, and any remainder is dropped: 155 gives 15 slices.
     */
    private static void runFor(int millis) {
        for (int i = 0; i < millis / 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    @Test
    public void giftSwingStopsWhileDetachedAndSwingsAgainWhenAttached() {
        // frames follow the clock, as on a device
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        RewardItemLayout item = (RewardItemLayout) LayoutInflater.from(activity)
                .inflate(R.layout.scenesdk_wheel_reward_item, content, false);
        View gift = item.findViewById(R.id.sceneAdSdk_gift);
        content.addView(item);
        item.setImageAnimation1();
        runFor(100);

        content.removeView(item);
        float rotationWhenDetached = gift.getRotation();
        runFor(150);
        // A zero delta is used because a detached item must not rotate at all across 150 ms of
        // frames.
        assertEquals(rotationWhenDetached, gift.getRotation(), 0f);

        content.addView(item);
        runFor(150);
        assertNotEquals(rotationWhenDetached, gift.getRotation(), 0.5f);
    }
}
