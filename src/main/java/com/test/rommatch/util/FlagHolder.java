/*
 * Holds a static flag that enable turns on, and nothing here turns it off.
 */
package com.test.rommatch.util;

public class FlagHolder {

    private static boolean enabled = false;

    public static void enable() {
        enabled = true;
    }
}
