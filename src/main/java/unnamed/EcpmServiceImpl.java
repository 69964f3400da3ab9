package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.tool.bucket.SdkInitializer;

@Route(path = "/toolecpm/ecpm")
public class EcpmServiceImpl implements ConfigProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public String getToolVersion() {
        return   SdkInitializer.getConfig().getToolVersion();
    }

    @Override
    public boolean isEcpmEnabled() {

        return   SdkInitializer.getConfig().isEcpmEnabled();
    }

    @Override
    public EventListener getEcpmConfig() {
        return   SdkInitializer.getConfig().getEcpmConfig();
    }


    @Override
    public String getUserKey() {
        return SdkInitializer.getConfig().getUserKey();
    }

    @Override
    public String getBuildInfo() {
        return SdkInitializer.getConfig().getBuildInfo();
    }

    @Override
    public String getChannelCode() {
        return SdkInitializer.getConfig().getChannelCode();
    }

    @Override
    public boolean isDebugMode() {
        return SdkInitializer.getConfig().isDebugMode();
    }
}
