/*
 * Router-discovered service; the host opens a page for a session key and refreshes state on
 * request.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 宿主提供的页面入口：非首次启动时打开页面并刷新状态。
 */
public interface WoProvider extends IProvider {

    void openPage(Context context, String sessionKey);

    void refreshState();
}
