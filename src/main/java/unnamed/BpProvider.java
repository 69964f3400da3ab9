/*
 * ARouter provider the host implements to report login and network state; attachContext hands it a
 * Context.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 宿主提供的业务状态：登录、网络连接。
 */
public interface BpProvider extends IProvider {

    void attachContext(Context context);

    boolean isLogin();

    boolean isNetConnected();
}
