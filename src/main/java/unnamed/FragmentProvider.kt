/*
 * ARouter service contract that lets other modules open the home or settings screens and obtain a
 * BaseFragment.
 */
package unnamed

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.quavafen.stepaward.base.fragment.BaseFragment

interface FragmentProvider : IProvider {

    fun openHome(context: Context)

    fun openSettings(context: Context)

    /**
     * 获取Fragment
     */
    fun getFragment(): BaseFragment
}
