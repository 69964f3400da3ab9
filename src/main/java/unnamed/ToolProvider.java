/*
 * Router-discovered service that the statistics side asks for identifiers, versions and report
 * addresses. The host implements each getter and decides what a missing value returns.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 统计模块所需的应用与设备信息。
 */
public interface ToolProvider extends IProvider {

    String getDeviceId();

    String getAppVersion();

    String getAppChannel();

    String getDistinctIdPrefix();

    String getOaid();

    String getAndroidId();

    String getImei();

    /** 统计上报地址 */
    String getServerUrl();

    /** 调试模式下的统计上报地址 */
    String getDebugServerUrl();

    String getAppKey();
}
