/*
 * Router-discovered service with one getter, implemented by the host app.
 */
package unnamed;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Host-provided prefix of the product's device id (empty: the product id is used).
 */
public interface ZoProvider extends IProvider {
    String getIdPrefix();
}
