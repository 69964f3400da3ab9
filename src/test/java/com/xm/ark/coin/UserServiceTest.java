package com.xm.ark.coin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xm.ark.base.common.account.UserInfoBean;
import com.xm.ark.base.services.IUserService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Adding coins asks the user server; without it the caller hears of the failure.
 */
@RunWith(RobolectricTestRunner.class)
public class UserServiceTest {

    @Test
    public void addCoinWithoutTheServerFails() throws Exception {
        UserService service = new UserService();
        service.init(RuntimeEnvironment.getApplication());
        List<UserInfoBean> successes = new ArrayList<>();
        List<String> failures = new ArrayList<>();
        service.addCoin(10, 1, "key", new IUserService.IAddCoinCallback() {
            @Override
            public void onSuccess(UserInfoBean beanData) {
                successes.add(beanData);
            }

            @Override
            public void onFail(String msg) {
                failures.add(msg);
            }
        });
        for (int i = 0; i < 300 && failures.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(successes.isEmpty());
        assertEquals(1, failures.size());
    }
}
