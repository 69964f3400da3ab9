// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), which no registry serves.
// Only a test's own call fills a load: the ad it hands in (built from its own input) answers the
// next load of that ad type instead of "no ad".
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;

public final class AdFill {
    private static final List<Object> QUEUE = new ArrayList<>();

    private AdFill() {
    }

    /** The next load asking for an ad of this object's type answers with it. */
    public static synchronized void fillNextLoad(Object ad) {
        QUEUE.add(ad);
    }

    static synchronized <T> T take(Class<T> type) {
        for (int i = 0; i < QUEUE.size(); i++) {
            if (type.isInstance(QUEUE.get(i))) {
                return type.cast(QUEUE.remove(i));
            }
        }
        return null;
    }
}
