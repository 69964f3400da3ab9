/*
 * Subclasses the simple scene fragment and overrides only setLoading.
 */
package unnamed;

import android.app.Activity;

import com.bx.xmsdk.XMSdk;
import com.xm.ark.content.base.IPluginViewState;
import com.xm.ark.content.base.scene.xiaoman.XiaomanFragment;

/**
 * 小满场景页：承载场景 SDK 的页面；SDK 未初始化（没有页面）时报告出错
 */
public final class SceneFragment extends XiaomanFragment.SimpleXiaomanFragment {

    public SceneFragment(Activity activity, String sceneId, String positionId, String imeiId) {
    }

    @Override
    public void setLoading(IPluginViewState state) {
        // When the SDK isn't initialized, the state gets changeError(0) and super.setLoading is
        // skipped; a null state always goes to super.
        if (state != null && !XMSdk.isInit()) {
            state.changeError(0);
            return;
        }
        super.setLoading(state);
    }
}
