package com.xm.ark.coin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.android.volley.VolleyError;
import com.xm.ark.base.common.account.UserEvent;
import com.xm.ark.base.common.ad.SceneAdPath;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The user service of the ad SDK (account binding through WxLoginManager, coins through
 * UserInfoManager). Its server addresses are hidden, so each request takes its failure branch.
 */
@RunWith(RobolectricTestRunner.class)
public class UserServiceTest {

    private final List<Integer> userEvents = new CopyOnWriteArrayList<>();

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onUserEvent(UserEvent event) {
        userEvents.add(event.getWhat());
    }

    private static void await(List<?> list, int size) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (list.size() < size && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void loginAndFirstCoinRequestsFailWithoutServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserService service = new UserService();
        service.init(app);

        // two logins while the first is pending: both hear the one failure
        List<VolleyError> errors = new CopyOnWriteArrayList<>();
        service.loginByAdHead(result -> { }, errors::add);
        service.loginByAdHead(result -> { }, errors::add);
        await(errors, 2);
        ShadowLooper.idleMainLooper();
        assertEquals(2, errors.size());
        assertNull(service.getWxUserInfo());
        assertFalse(service.hasBindWxInfo());

        // the first-coin award: "requesting" then "request failed"
        EventBus.getDefault().register(this);
        try {
            service.addJddFirstCoin(new SceneAdPath());
            await(userEvents, 2);
            assertEquals(List.of(11, 13), userEvents);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
