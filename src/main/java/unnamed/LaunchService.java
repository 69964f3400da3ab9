/*
 * ARouter provider of the tool-launch module, with two Context-based launch entry points.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 工具启动模块服务。
 */
public interface LaunchService extends IProvider {

    void launchPrimary(Context context);

    void launchSecondary(Context context);
}
