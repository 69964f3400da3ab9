package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.obraren.tool.auth.AuthCode;
import com.obraren.tool.auth.AuthManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Alipay sign-in answers "not authorised", once, when Alipay is absent; a login whose auth string needs
 * the server fails through the code's own failure code.
 */
@RunWith(RobolectricTestRunner.class)
public class AlipayAuthTest {

    @Test
    public void authorizeWithoutAlipayAnswersNotAuthorised() {
        Robolectric.buildActivity(Activity.class).setup();
        List<Integer> codes = new ArrayList<>();
        AlipayAuth.INSTANCE.authorize("auth-info", code -> {
            codes.add(code.getCode());
            return null;
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(-1), codes);
    }

    @Test
    public void loginWithoutTheServerFails() throws Exception {
        List<AuthCode> codes = new ArrayList<>();
        AuthManager.INSTANCE.login("", code -> {
            codes.add(code);
            return null;
        });
        for (int i = 0; i < 300 && codes.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(new AuthCode(-2), codes.get(0));
    }
}
