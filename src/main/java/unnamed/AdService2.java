/*
 * Host-side startup contract: the application or a context goes to the activation, SDK and
 * lifecycle calls, while the calls that use the network give their results only through the
 * IResponse passed to them. The interface sets no order of calls and keeps no state, so the caller
 * must make the calls in whatever order the implementation needs.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.obraren.tool.network.response.IResponse;

/**
 * 启动阶段的宿主服务：渠道激活、SDK 初始化与启动配置请求（由宿主实现，交给 AppBootstrap.init）。
 */
public interface AdService2 {

    void setActive(Application application, boolean active);

    void setEnabled(Application application, boolean enabled);

    void prepare(Application application);

    void release(Application application);

    void startService(Application application);

    void uploadChannel(Context context, boolean activated, String channel, boolean natureChannel, IResponse<Object> response);

    void fetchStartupConfig(Context context, boolean force, String privacyToken, boolean adsInitialized, IResponse<Object> response);

    void attachLifecycle(Context context);

    void initLifecycle(Application application);

    void checkAgreed(IResponse<Boolean> response);

    void fetchRemoteFlags(IResponse<JSONObject> response);

    void fetchUserStatus(Context context, IResponse<Boolean> response);

    void addGroupInfo(String groupInfo);

    void initialize(Application application);
}
