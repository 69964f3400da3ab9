package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.service.InterceptorService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.tool.router.ProviderRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The ARouter parts of unnamed as the build registers them: the URL interceptor runs in ARouter's
 * interceptor chain, and the force-upgrade service is found by its route (its manager shows no
 * dialog without an activity on top).
 */
@RunWith(RobolectricTestRunner.class)
public class RouterProvidersTest {

    /** What the interceptor chain answered for a postcard: "continue" or "interrupt". */
    private static String intercept(Postcard postcard) throws InterruptedException {
        InterceptorService chain = ARouter.getInstance().navigation(InterceptorService.class);
        AtomicReference<String> answer = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        chain.doInterceptions(postcard, new InterceptorCallback() {
            @Override
            public void onContinue(Postcard card) {
                answer.set("continue");
                done.countDown();
            }

            @Override
            public void onInterrupt(Throwable exception) {
                answer.set("interrupt");
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return answer.get();
    }

    @Test
    public void urlInterceptorLetsUriPassUntilSignedInThenRedirects() throws Exception {
        Postcard byUri = ARouter.getInstance().build(Uri.parse("step://open/common/CommonWebActivity?url=https%3A%2F%2Fa.b"));
        // not signed in: the page opens as asked
        assertEquals("continue", intercept(byUri));

        // signed in (as LoginPresenter saves it): the URL is redirected and the original stops
        UserInfoHolder.saveLoginInfo("token", "13800000000", "86");
        assertEquals("interrupt", intercept(byUri));

        // a postcard built from a path carries no URL and always passes
        assertEquals("continue", intercept(ARouter.getInstance().build("/traffic/FiveGFragment")));
    }

    @Test
    public void upgradeServiceFoundByItsRouteChecksAndFailsWithoutServer() {
        Application app = RuntimeEnvironment.getApplication();
        ProviderRouter router = ProviderRouter.getInstance();
        ServiceProvider upgrade = router.findProvider("/toolforceupgrade/provider/hyForceUpgradeService");
        assertTrue(upgrade instanceof HyForceUpgradeServiceImpl);
        assertTrue(upgrade == router.findProvider("/toolforceupgrade/provider/hyForceUpgradeService"));

        upgrade.setup(app, activity -> false);
        upgrade.prepare();
        ShadowLooper.idleMainLooper();
        // the check's address is hidden: no upgrade info, no package downloaded
        assertFalse(UpdateManager.hasPendingApk());
        // the ProviderRouter getters look up hidden paths: nothing is found
        assertNull(router.getBpProvider());
    }

    @Test
    public void upgradeDialogWaitsWhenAppResumesWithNoActivityOnTop() throws Exception {
        // the app-state bus reports "resumed" (3) while no activity is on top: nothing to show on, nothing thrown
        Method instance = UpdateManager.class.getDeclaredMethod("getInstance");
        instance.setAccessible(true);
        Method onAppState = UpdateManager.class.getDeclaredMethod("onAppStateChanged", Integer.class);
        onAppState.setAccessible(true);
        Object manager = instance.invoke(null);
        onAppState.invoke(manager, 3);
        assertNull(ReflectionHelpers.getField(manager, "currentActivity"));
    }
}
