/*
 * Captures the application Context from Utils.getApp once, when the class is first loaded.
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * 启动阶段共用的常量：应用上下文。
 */
public final class LaunchConstants {

    public static Context context = Utils.getApp();

    private LaunchConstants() {
    }
}
