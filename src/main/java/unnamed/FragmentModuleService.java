/*
 * ARouter provider that starts its module with a Context and returns a BaseFragment for a tag
 * string.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.quavafen.stepaward.base.fragment.BaseFragment;

/**
 * 按标识提供 Fragment 的模块服务。
 */
public interface FragmentModuleService extends IProvider {

    void start(Context context);

    BaseFragment getFragment(String tag);
}
