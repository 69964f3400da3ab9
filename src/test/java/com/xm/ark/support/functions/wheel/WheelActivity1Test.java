package com.xm.ark.support.functions.wheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.events.WheelEvent;
import com.xm.ark.support.R;
import com.xm.ark.support.SupportService;
import com.xm.ark.support.functions.wheel.data.WheelDataBean;
import com.xm.ark.support.functions.wheel.data.WheelLotteyDarwBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The support service opens the wheel page, which hosts the wheel fragment, which lays out the wheel; its start and return buttons answer.
 */
@RunWith(RobolectricTestRunner.class)
public class WheelActivity1Test {

    @Test
    public void wheelPageShowsWheelFragment() {
        new SupportService().openWheel("channel", new SceneAdPath());
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WheelActivity1.class.getName(), started.getComponent().getClassName());
        WheelActivity1 activity = Robolectric.buildActivity(WheelActivity1.class, started).setup().get();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(WheelFragment.class.getSimpleName());
        assertTrue(fragment instanceof WheelFragment);
        assertTrue(fragment.isAdded());
        // no wheel data (the server is out of reach): the start button tells there is no chance left
        fragment.getView().findViewById(R.id.sceneAdSdk_startBtn).performClick();
        assertNotNull(ShadowToast.getLatestToast());
        fragment.getView().findViewById(R.id.sceneAdSdk_returnBtn).performClick();
        assertTrue(activity.isFinishing());
    }

    /** A draw whose reply holds no page data keeps the wheel's data, so the spin ends without a crash. */
    @Test
    public void drawReplyWithoutPageDataStillEndsTheSpin() {
        new SupportService().openWheel("channel", new SceneAdPath());
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WheelActivity1 activity = Robolectric.buildActivity(WheelActivity1.class, started).setup().get();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(WheelFragment.class.getSimpleName());
        // the rules' text colour is a hidden string (empty here): take the rules as laid out already
        ((ViewGroup) fragment.getView().findViewById(R.id.ll_bottom_tip)).addView(new View(activity));

        ArrayList<WheelDataBean.Configs> configs = new ArrayList<>();
        for (int i = 1; i <= 8; i++) {
            WheelDataBean.Configs config = new WheelDataBean.Configs();
            config.setPosition(i);
            config.setReward(String.valueOf(10 * i));
            config.setRewardType(1);
            configs.add(config);
        }
        WheelDataBean data = new WheelDataBean();
        data.setRemainCount(3);
        data.setConfigs(configs);
        data.setExtConfigs(new ArrayList<>());
        EventBus.getDefault().post(new WheelEvent(3, data));

        WheelLotteyDarwBean draw = new WheelLotteyDarwBean();
        draw.setConfig(configs.get(2));
        EventBus.getDefault().post(new WheelEvent(6, draw));
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        // the draws left are still known: the start button asks for the next draw, no "no chance" toast
        fragment.getView().findViewById(R.id.sceneAdSdk_startBtn).performClick();
        assertNull(ShadowToast.getLatestToast());
    }

    /** A session countdown that runs out asks for fresh wheel data once, not again every second after. */
    @Test
    public void endedCountdownAsksForWheelDataOnce() throws Exception {
        new SupportService().openWheel("channel", new SceneAdPath());
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<WheelActivity1> controller = Robolectric.buildActivity(WheelActivity1.class, started).setup();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment fragment = controller.get().getSupportFragmentManager().findFragmentByTag(WheelFragment.class.getSimpleName());
        ((ViewGroup) fragment.getView().findViewById(R.id.ll_bottom_tip)).addView(new View(controller.get()));
        WheelRequestCounter counter = new WheelRequestCounter();
        EventBus.getDefault().register(counter);
        try {
            WheelDataBean data = new WheelDataBean();
            data.setRuleType(2);
            data.setCountDownSecond(1);
            data.setConfigs(new ArrayList<>());
            data.setExtConfigs(new ArrayList<>());
            EventBus.getDefault().post(new WheelEvent(3, data));
            Thread.sleep(2500);
            assertEquals(1, counter.requests.get());
        } finally {
            EventBus.getDefault().unregister(counter);
            controller.destroy();
        }
    }

    public static class WheelRequestCounter {
        final AtomicInteger requests = new AtomicInteger();

        @Subscribe
        public void onWheelEvent(WheelEvent event) {
            if (event.getWhat() == 1) {
                requests.incrementAndGet();
            }
        }
    }
}
