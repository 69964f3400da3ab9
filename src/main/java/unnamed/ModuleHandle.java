package unnamed;

import org.greenrobot.eventbus.SubscriberMethod;

/**
 * Index for subscriber that to be registered
 */
public interface ModuleHandle {
    Class<?> getSubscriberClass();

    SubscriberMethod[] getSubscriberMethods();

    ModuleHandle getSuperSubscriberInfo();

}
