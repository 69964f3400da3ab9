/*
 * Carries only a status code, passed unchanged to BaseEvent's single-argument constructor.
 */
package unnamed;

import com.xm.ark.base.common.BaseEvent;

/**
 * Progress of an ad report upload on the EventBus: 1 started, 2 succeeded, 3 failed.
 */
public class EventMessage extends BaseEvent<Object> {

    public EventMessage(int what) {
        super(what);
    }
}
