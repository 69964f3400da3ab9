/*
 * Routed service provider that hands upgrade work to UpdateManager: setup initializes it with the
 * context and activity filter, prepare starts an upgrade check, and init does nothing.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 更新组件
 *
 */
@Route(path = "/toolforceupgrade/provider/hyForceUpgradeService")
public class HyForceUpgradeServiceImpl implements ServiceProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public void prepare() {
        UpdateManager.checkUpgrade();
    }

    @Override
    public void setup(Context context, ActivityFilter filter) {
        // 初始化更新控制器
        UpdateManager.init(context,filter);
    }
}
