/*
 * Router-discovered service; the host returns both identifier strings when asked.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 宿主提供的设备标识（移动安全联盟 OAID）。
 */
public interface VoProvider extends IProvider {

    String getMdidInfo();

    String getOaid();
}
