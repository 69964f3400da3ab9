/*
 * Chooses the scene host on every call: net mode 0 gives SCENE_TEST, and any other mode gives
 * SCENE.
 */
package unnamed;

import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.content.base.model.IContentConstants;

/**
 * 场景内容的服务器地址：测试环境（网络模式 0）用测试地址
 */
public final class HostManager {
    private HostManager() {
    }

    public static String getContentHost() {
        return AdSdkFacade.getNetMode() == 0 ? IContentConstants.Host.SCENE_TEST : IContentConstants.Host.SCENE;
    }
}
