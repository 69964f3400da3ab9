/*
 * Provider interface returning the Bugly app id and the Umeng app key and message secret.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 第三方 SDK 的 key 配置。
 */
public interface SdkKeyConfig extends IProvider {

    String getBuglyAppId();

    String getUmengAppKey();

    String getUmengMessageSecret();
}
