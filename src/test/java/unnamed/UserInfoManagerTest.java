/*
 * The test object subscribes itself to EventBus, so onUserEvent records the what code of every
 * UserEvent posted while it is registered. Unregistering happens in finally, so a failing run
 * leaves no subscriber on the shared default bus. The test initialises a UserService with the
 * Robolectric Application and calls addCoin with a callback that records success or fail. It then
 * alternates idling the main looper and sleeping until an answer arrives. Both lists must match
 * exactly and in order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.xm.ark.base.common.account.UserEvent;
import com.xm.ark.base.common.account.UserInfoBean;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.coin.UserService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Adding coins (UserService.addCoin) asks the server for the user's new info through UserInfoManager:
 * the request is announced (event 11); with no server address to be had it fails, which is announced
 * (event 13) and handed to the caller's callback.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoManagerTest {

    /**
     * JUnit makes a new test instance for each test method, so this list starts empty on every
     * run.
     */
    private final List<Integer> events = new ArrayList<>();

    /**
     * EventBus needs this method to be public with one parameter; in the default POSTING mode it
     * runs on whichever thread posted the event.
     */
    @Subscribe
    public void onUserEvent(UserEvent event) {
        events.add(event.getWhat());
    }

    @Test
    public void failedCoinRequestReachesEventsAndCallback() throws Exception {
        UserService service = new UserService();
        service.init(RuntimeEnvironment.getApplication());
        List<String> answers = new ArrayList<>();
        EventBus.getDefault().register(this);
        try {
            service.addCoin(10, 1, "walk", new IUserService.IAddCoinCallback() {
                @Override
                public void onSuccess(UserInfoBean beanData) {
                    answers.add("success");
                }

                @Override
                public void onFail(String msg) {
                    answers.add("fail");
                }
            });
            // Up to 50 rounds, about 5 seconds; idling first delivers anything already posted to
            // the main looper, and the loop stops at the first answer.
            for (int i = 0; i < 50 && answers.isEmpty(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(100);
            }
        } finally {
            EventBus.getDefault().unregister(this);
        }

        // List.of compares whole lists, so a second callback or a success answer fails this check.
        assertEquals(List.of("fail"), answers);
        // Only the two events are allowed, in this order; any other UserEvent posted during the
        // call fails the test.
        assertEquals(List.of(11, 13), events);
    }
}
