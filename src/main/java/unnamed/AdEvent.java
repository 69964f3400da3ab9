/*
 * Event whose payload is a StringPair; the type and data go straight to BaseEvent.
 */
package unnamed;

import com.xm.ark.base.common.BaseEvent;

public class AdEvent extends BaseEvent<StringPair>{

    public AdEvent(int type, StringPair data) {
        super(type, data);
    }

}
