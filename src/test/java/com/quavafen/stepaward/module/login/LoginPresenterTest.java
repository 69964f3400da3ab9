/*
 * Checks that a code login with no reachable server ends in exactly one error report on the view
 * and never in success. NetworkManager gets its client from the test application first. The
 * presenter is then wired to a view that records errors and success into local holders the
 * anonymous class can write.
 */
package com.quavafen.stepaward.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.obraren.tool.network.NetworkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoginView;

@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {

    @Test
    public void codeLoginWithoutTheServerReportsAnErrorAndNoSuccess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NetworkManager.createClient(app);
        List<String> errors = new ArrayList<>();
        // A one-element array, so the anonymous view can set the flag; a local boolean could not
        // be assigned from inside it.
        boolean[] success = {false};
        LoginPresenter presenter = new LoginPresenter(app, new LoginView() {
            @Override
            public void showSelectDevice(SelectDeviceBean bean) {
            }

            @Override
            public void showError(String message) {
                errors.add(message);
            }

            @Override
            public void onLoginSuccess() {
                success[0] = true;
            }
        });

        presenter.loginByCode("13800000000", "code");
        // Up to 100 rounds of 50 ms (five seconds), ending as soon as the first error arrives;
        // each round runs the main looper, where the presenter's callback lands. The size check
        // afterwards catches a duplicate error only if it arrived in the same round.
        for (int i = 0; i < 100 && errors.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, errors.size());
        assertFalse(success[0]);
    }
}
