/*
 * Event type that only forwards its code and message to BaseEvent.
 */
package unnamed;

import com.xm.ark.base.common.BaseEvent;

public class AdEvent2 extends BaseEvent {


    public AdEvent2(int what, String msg) {
        super(what, msg);
    }
}
