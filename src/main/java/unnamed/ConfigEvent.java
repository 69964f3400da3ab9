/*
 * Event that carries a ConfigBean payload with an integer action code through BaseEvent.
 */
package unnamed;

import com.xm.ark.adcore.config.data.ConfigBean;
import com.xm.ark.base.common.BaseEvent;

public class ConfigEvent extends BaseEvent<ConfigBean> {

    public ConfigEvent(int action, ConfigBean obj) {
        super(action, obj);
    }
}
