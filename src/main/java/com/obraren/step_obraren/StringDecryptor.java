/*
 * A static-only class whose decrypt returns the same reference it receives, null included.
 */
package com.obraren.step_obraren;

/** Hidden strings of the launch and statistics code: handed back as given, decoded by nothing. */
public final class StringDecryptor {

    private StringDecryptor() {
    }

    public static String decrypt(String hidden) {
        return hidden;
    }
}
