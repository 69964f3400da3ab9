/*
 * ARouter provider of the main module. It launches or opens the main screen with a Context,
 * records the fromAwake flag and hands out three BaseFragment instances.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.quavafen.stepaward.base.fragment.BaseFragment;

/**
 * 主模块服务：启动主页面并提供主页面的 Fragment。
 */
public interface MainModuleService extends IProvider {

    void setFromAwake(boolean fromAwake);

    void launch(Context mContext, boolean fromAwake);

    void open(Context mContext);

    BaseFragment getMainFragment();

    BaseFragment getTabFragment();

    BaseFragment getExtraFragment();
}
