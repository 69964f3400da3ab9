package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.bx.xmsdk.XMSdk;
import com.xm.ark.content.base.IPluginViewState;
import com.xm.ark.content.base.scene.xiaoman.XiaomanExtra;
import com.xm.ark.content.base.scene.xiaoman.XiaomanFragment;

/**
 * 小满场景页：承载场景 SDK 的页面；SDK 未初始化（没有页面）时报告出错
 */
public final class SceneFragment implements XiaomanFragment {
    private final Activity activity;
    private final String sceneId;
    private final String positionId;
    private final String imeiId;
    private Fragment fragment;
    private XiaomanExtra extraFunction;

    public SceneFragment(Activity activity, String sceneId, String positionId, String imeiId) {
        this.activity = activity;
        this.sceneId = sceneId;
        this.positionId = positionId;
        this.imeiId = imeiId;
    }

    @Override
    public Fragment getNativeFragment() {
        if (fragment == null) {
            fragment = new Fragment();
        }
        return fragment;
    }

    @Override
    public void setExtraFunction(XiaomanExtra extraFunction) {
        this.extraFunction = extraFunction;
    }

    @Override
    public boolean backPressed() {
        return false;
    }

    @Override
    public void destroy() {
        extraFunction = null;
        fragment = null;
    }

    @Override
    public void setLoading(IPluginViewState state) {
        if (state == null) {
            return;
        }
        if (XMSdk.isInit()) {
            state.changeLoading(1);
        } else {
            state.changeError(0);
        }
    }
}
