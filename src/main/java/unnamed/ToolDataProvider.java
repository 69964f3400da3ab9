package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 工具数据模块服务。
 */
public interface ToolDataProvider extends IProvider {
}
