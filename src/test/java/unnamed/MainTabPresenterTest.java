/*
 * Checks that a user in the float window group is told to show the float window. MainTabPresenter
 * is built with a MainTabView whose only working method records each setFloatWindowVisible call.
 * The private postFloatWindowText is called by reflection with the FloatWindowABManager singleton,
 * the string "1" and a bean in the tested group. After the main looper runs its queued work,
 * exactly one call with true is expected.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowABBean;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowABManager;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.main.view.MainTabView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainTabPresenterTest {

    /** A user in the float window group with a withdraw record gets the float window shown. */
    @Test
    public void floatWindowGroupUserWithWithdrawRecordSeesTheFloatWindow() throws Exception {
        // Recording every call, rather than the last value, lets the assertion catch a hide that
        // follows a show, or a repeated call.
        List<Boolean> visible = new ArrayList<>();
        MainTabPresenter presenter = new MainTabPresenter(RuntimeEnvironment.getApplication(), new MainTabView() {
            @Override
            public void showTabs(List<MainTabBean> tabs, boolean hasCachedTabs) {
            }

            @Override
            public void setTimes(int times) {
            }

            @Override
            public void setFloatWindowVisible(boolean isVisible) {
                visible.add(isVisible);
            }

            @Override
            public void showLoading() {
            }

            @Override
            public void showMineView() {
            }

            @Override
            public void showMainView() {
            }
        });
        FloatWindowABManager manager = FloatWindowABManager.getInstance();
        FloatWindowABBean bean = new FloatWindowABBean();
        bean.setGroup(""); // the group name is a hidden string, "" here
        // getDeclaredMethod needs the exact parameter types, so a change to the method's signature
        // makes this throw NoSuchMethodException.
        Method post = MainTabPresenter.class.getDeclaredMethod("postFloatWindowText",
                FloatWindowABManager.class, String.class, FloatWindowABBean.class);
        post.setAccessible(true);
        post.invoke(presenter, manager, "1", bean);
        // The view update may be posted to the main thread, so queued work is run before checking
        // that the window was shown once and never hidden.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true), visible);
    }
}
