package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 广告模块服务。
 */
public interface AdService extends IProvider {
}
