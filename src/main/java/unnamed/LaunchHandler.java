/*
 * Single-method launch contract that takes a Context and a target string.
 */
package unnamed;

import android.content.Context;

/**
 * 启动处理器：按跳转参数（JSON）打开目标页面，处理了返回 true。
 */
public interface LaunchHandler {

    boolean doLaunch(Context context, String target);
}
