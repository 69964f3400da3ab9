/*
 * No instances can be made, and ooOoo00O returns the same reference it receives, null included.
 */
package com.obraren.step_obraren;

/** Hidden strings of the plugin proxy activities: handed back as given, decoded by nothing. */
public final class O00OOO {

    private O00OOO() {
    }

    public static String ooOoo00O(String hidden) {
        return hidden;
    }
}
