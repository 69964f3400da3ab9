/*
 * ARouter provider for the floating-window module; it takes a closed flag and a per-Context
 * showing state.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 悬浮窗模块服务。
 */
public interface FloatService extends IProvider {

    void setClosed(boolean closed);

    void setShowing(Context context, boolean showing);
}
