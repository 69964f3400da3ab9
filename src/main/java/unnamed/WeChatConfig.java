/*
 * Router-discovered service whose two string getters the host implements.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 微信开放平台配置（两项依次交给分享 SDK 的微信平台设置）。
 */
public interface WeChatConfig extends IProvider {

    String getBrand();

    String getUserAgent();
}
