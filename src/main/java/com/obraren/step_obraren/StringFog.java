/*
 * Cannot be instantiated; decrypt returns its argument reference unchanged, even when it is null.
 */
package com.obraren.step_obraren;

/** Hidden strings of the keep-alive code: handed back as given, decoded by nothing. */
public final class StringFog {

    private StringFog() {
    }

    public static String decrypt(String hidden) {
        return hidden;
    }
}
