/*
 * Router-discovered service whose two methods return nothing and report back only through the
 * callback passed in.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import kotlin.Unit;

/**
 * 工具启动模块服务。
 */
public interface ToolLaunchInterface extends IProvider {

    /** 间隔内直接回调上次结果，否则重新请求 */
    void checkThrottled(AuthCallback<? super Boolean, Unit> callback);

    void prepareTool(Context context, UnitCallback<Unit> callback);
}
