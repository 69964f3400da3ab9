/*
 * Supplies app, device and identifier values to consumers of EcpmConfigProvider, registered with
 * ARouter under the path on its annotation. Most getters read SdkInitializer.getConfig() on every
 * call, the OAID and serial number come from AdSdkFacade.getMdidInfo(), and a few return fixed
 * literals. init does no setup, so each value reflects whatever those sources hold when its getter
 * runs.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.adcore.core.MdidInfo;
import com.obraren.tool.bucket.SdkInitializer;

/**
 * Consumers obtain this provider by ARouter path lookup, so changing the path breaks that lookup.
 */
@Route(path = "/toolconfig/config")
public class ToolConfigProvider implements EcpmConfigProvider {

    @Override
    public void init(Context context) {

    }

    @Override
    public String getAppName() {
        return "4.0.1.2";
    }

    @Override
    public int getSdkType() {
        return 0;
    }

    @Override
    public String getPrdId() {
        // Values are read at call time, not cached here, so later changes to the SdkInitializer
        // config show up in the next call.
        return SdkInitializer.getConfig().getProductId();
    }

    @Override
    public String getBrandCode() {
        return SdkInitializer.getConfig().getPlatformCode();
    }

    @Override
    public boolean isDisableAndroidId() {
        // The answer follows AdSdkFacade.isDeviceActivated() at the time of the call.
        return AdSdkFacade.isDeviceActivated();
    }

    @Override
    public String getUserAgent() {
        return SdkInitializer.getConfig().getUserAgent();
    }

    @Override
    public String getOsVersion() {
        return SdkInitializer.getConfig().getOsVersion();
    }

    @Override
    public String getDeviceModel() {
        return SdkInitializer.getConfig().getDeviceModel();
    }

    @Override
    public int getNetMode() {
        return SdkInitializer.getConfig().getNetMode();
    }

    @Override
    public String getAndroidIdValue() {
        return SdkInitializer.getConfig().getAndroidId();
    }

    @Override
    public String getMacAddress() {
        return "2.25.0.1";
    }

    @Override
    public String getAppVersionName() {
        return SdkInitializer.getConfig().getAppVersion();
    }

    @Override
    public String getChannel() {
        return SdkInitializer.getConfig().getChannel();
    }

    @Override
    public String getCountryCode() {
        return SdkInitializer.getConfig().getCountryCode();
    }

    @Override
    public String getLanguage() {
        return SdkInitializer.getConfig().getLanguage();
    }

    @Override
    public String getImei() {
        return SdkInitializer.getConfig().getImei();
    }

    @Override
    public String getOaid() {
        // Empty string when getMdidInfo() returns null; otherwise whatever getOaid() returns.
        String oaid = "";
        MdidInfo mdidInfo = AdSdkFacade.getMdidInfo();
        if (mdidInfo != null) {
            oaid = mdidInfo.getOaid();
        }
        return oaid;
    }

    @Override
    public String getSerialNumber() {
        // Returns the CDID from MdidInfo, or an empty string when getMdidInfo() returns null.
        String cdid = "";
        MdidInfo mdidInfo = AdSdkFacade.getMdidInfo();
        if (mdidInfo != null) {
            cdid = mdidInfo.getCdid();
        }

        return cdid;
    }

    @Override
    public int getOsApiLevel() {
        return 22501;
    }

    @Override
    public int getScreenDensity() {
        return 4012;
    }

    @Override
    public int getScreenHeight() {
        return SdkInitializer.getConfig().getScreenHeight();
    }

    @Override
    public String getManufacturer() {
        return SdkInitializer.getConfig().getManufacturer();
    }

    @Override
    public String getPackageLabel() {
        return SdkInitializer.getConfig().getPackageName();
    }

    @Override
    public String getBrand() {
        return SdkInitializer.getConfig().getBrand();
    }
}
