/*
 * Groups shared strings for hosts, services, URLs, shared-preference names and a log tag into
 * nested interfaces. The decoded values are computed when each interface initializes, so they are
 * not compile-time constants and cannot serve as switch labels or annotation values.
 */
package com.xm.ark.content.base.model;

import com.obraren.step_obraren.StringDecoder;

public interface IContentConstants {

    interface Host {
        String CONTENT_TEST = StringDecoder.decode("");

        String CONTENT = StringDecoder.decode("");

        String SCENE_TEST = StringDecoder.decode("");

        String SCENE = StringDecoder.decode("");
    }

    interface Service {
        String COMMERCE_CONTENT = StringDecoder.decode("");
        String COMMERCE_SCENE = StringDecoder.decode("");
    }

    String LOG_TAG_BASE = StringDecoder.decode("");

    interface Url {
        String CONTENT_PLATFORM_KEY = StringDecoder.decode("");

        String CONTENT_CONFIG = StringDecoder.decode("");
        String SCENE_CONFIG = StringDecoder.decode("");
    }
    String LAUNCH_TO_CONTENT = StringDecoder.decode("");
    String KEY_PRIVATE = StringDecoder.decode("");

    interface Sp {
        String NAME_COMMON = StringDecoder.decode("");
        String KEY_PLATFORM_KEY = StringDecoder.decode("");
    }
    /**
     * Integer.MAX_VALUE as text, "2147483647".
     */
    String DEFAULT_USER_ID = String.valueOf(Integer.MAX_VALUE);


    /**
     * Fallback returned by ContentConfig.getChannelId. As a compile-time constant, it is inlined
     * into the code that reads it.
     */
    int DEFAULT_CHANNEL_BAIDU = 1090;
}
