/*
 * Logs, through ContentLog.developD, the class name of each activity whose fully qualified class
 * name starts with the Baidu ad SDK package prefix. It logs once when the activity is created and
 * once when it is destroyed, so SDK pages show up in the developer log as open and close pairs.
 * Events arrive only after the instance is registered with the Application, and the other
 * lifecycle hooks do nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xm.ark.content.base.ContentLog;

/**
 * 记录百度 SDK 页面（落地页、详情页）的打开与关闭
 */
public class BaiduLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private final String sdkPackage;

    public BaiduLifecycleCallbacks() {
        this("com.baidu.mobads");
    }

    /**
     * A subclass can pass a different package prefix and keep the same create and destroy logging.
     */
    protected BaiduLifecycleCallbacks(String sdkPackage) {
        this.sdkPackage = sdkPackage;
    }

    private boolean isSdkPage(Activity activity) {
        return activity.getClass().getName().startsWith(sdkPackage);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        if (isSdkPage(activity)) {
            ContentLog.developD(activity.getClass().getName());
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (isSdkPage(activity)) {
            ContentLog.developD(activity.getClass().getName());
        }
    }
}
