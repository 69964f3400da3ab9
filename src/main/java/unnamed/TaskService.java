/*
 * Router-discovered service whose four getters each return a task page as a BaseFragment for the
 * caller to host.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.quavafen.stepaward.base.fragment.BaseFragment;

/**
 * 任务模块服务：提供任务相关的页面。
 */
public interface TaskService extends IProvider {

    BaseFragment getTaskBannerFragment();

    BaseFragment getTaskListFragment();

    BaseFragment getTaskFragment();

    BaseFragment getTaskRecordFragment();
}
