/*
 * Makes identifiers: random UUID session strings and non-negative random ints.
 */
package com.xm.ark.base.utils;

import java.util.Random;
import java.util.UUID;

public class SceneUtil {

    private static final Random RANDOM = new Random();

    /**
     * 新的会话 id
     */
    public static String newSessionId() {
        return UUID.randomUUID().toString();
    }

    public static int newRandomIdInt() {
        // The range is 0 to Integer.MAX_VALUE - 1, so the result is never negative.
        return RANDOM.nextInt(Integer.MAX_VALUE);
    }
}
