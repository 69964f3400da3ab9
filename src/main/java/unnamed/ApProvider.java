/*
 * ARouter provider that the host implements; each getter returns one value for the shared request
 * parameters, such as base urls for each scheme, identifiers and the user's token, plus a flag for
 * skipping the Android id.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 宿主提供的应用参数：产品 id、渠道、服务器地址、用户信息等（网络请求公共参数用）。
 */
public interface ApProvider extends IProvider {

    String getPrdId();

    String getAppKey();

    String getChannelId();

    String getDefaultChannel();

    String getBaseUrl();

    String getBaseUrlHttp();

    String getBaseUrlHttps();

    String getTestBaseUrl();

    /** 0 为 https */
    int getNetMode();

    int getSdkVersion();

    String getOaid();

    String getUserId();

    String getUserToken();

    boolean isDisableAndroidId();
}
