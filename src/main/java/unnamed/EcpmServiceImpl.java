/*
 * An ARouter-registered provider that answers every configuration query by reading
 * SdkInitializer.getConfig() at call time. Nothing is cached here, so a changed config shows up on
 * the next call.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.tool.bucket.SdkInitializer;

/**
 * ARouter registers this implementation under this path so callers can look it up by path.
 */
@Route(path = "/toolecpm/ecpm")
public class EcpmServiceImpl implements ConfigProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public String getServerUrl() {
        return   SdkInitializer.getConfig().getToolUrl();
    }

    @Override
    public boolean isEnabled() {

        return   SdkInitializer.getConfig().isFeatureEnabled();
    }

    @Override
    public EventListener getEventListener() {
        return   SdkInitializer.getConfig().getProvider();
    }


    @Override
    public String getUserId() {
        return SdkInitializer.getConfig().getAccountId();
    }

    @Override
    public String getAppKey() {
        return SdkInitializer.getConfig().getAppKey();
    }

    @Override
    public String getDeviceId() {
        return SdkInitializer.getConfig().getDeviceId();
    }

    @Override
    public boolean isDebugMode() {
        return SdkInitializer.getConfig().isDebugMode();
    }
}
