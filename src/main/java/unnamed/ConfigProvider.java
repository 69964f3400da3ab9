/*
 * ARouter service supplying the server address, app key, user and device ids, the event listener,
 * and debug and enabled flags.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ConfigProvider extends IProvider {

    /**
     * 获取服务端地址
     */
    String getServerUrl();

    /**
     * 获取应用id
     */
    String getAppKey();

    /**
     * 获取用户id
     */
    String getUserId();

    /**
     * 获取设备id
     */
    String getDeviceId();

    /**
     * SDK埋点监听器
     */
    EventListener getEventListener();

    /**
     * 是否调试模式
     */
    boolean isDebugMode();

    /**
     * 是否启用
     * <p>
     * 如果启用返回true，不启用返回false
     */
    boolean isEnabled();
}
