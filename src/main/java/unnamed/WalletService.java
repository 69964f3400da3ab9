/*
 * Router-discovered service that gives the wallet's class names and key, and has a switch for its
 * active state.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 钱包模块服务。
 */
public interface WalletService extends IProvider {

    String getCheckerClassName();

    String getRouteClassName();

    String getWalletKey();

    void setActive(boolean active);
}
