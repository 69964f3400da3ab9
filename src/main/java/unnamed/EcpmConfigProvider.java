package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface EcpmConfigProvider extends IProvider {


    /**
     * 设备
     * @return  手机型号
     */
    String getDeviceModel();

    /**
     * 操作系统 版本号
     */
    String getOsVersion();

    /**
     * 操作系统级别
     */
    int getOsApiLevel();

    /**
     * oaid
     */
    String getOaid();

    /**
     *设备序列号
     */
    String getImei();

    /**
     * Mac 地址
     */
    String getMacAddress();

    /**
     * ua
     */
    String getUserAgent();

    /**
     *  品牌
     */
    String getBrand();

    /**
     *  设备制造商
     */
    String getManufacturer();

    /**
     *  密度
     */
    int getScreenDensity();

    /**
     * 屏幕高度
     */
    int getScreenHeight();

    /**
     * android id
     */
    String  getAndroidIdValue();

    /**
     *  序列号
     */
    String getSerialNumber();

    int getSdkType();

    boolean isDisableAndroidId();

    String getBrandCode();

    String getPrdId();



    /**
     * 国家
     */
    String getCountryCode();

    String getLanguage();

    /**
     * 包名
     */
    String getPackageLabel();

    /**
     * app 名称
     */
    String getAppName();

    /**
     * app 版本
     */
    String getAppVersionName();

    /**
     * 渠道编码
     */
    String getChannel();



    int getNetMode();



}
