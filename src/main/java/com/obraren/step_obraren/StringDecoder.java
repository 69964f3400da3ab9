/*
 * The four static methods behave alike, so callers may use any of them. Each returns the very
 * reference it receives, null included, and the private constructor blocks instances.
 */
package com.obraren.step_obraren;

/**
 * Entry point for the project's hidden strings. The strings stay hidden: every member hands its
 * argument back as it was given and decodes nothing.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String hidden) {
        return hidden;
    }

    public static String decrypt(String hidden) {
        return hidden;
    }

    public static String getString(String hidden) {
        return hidden;
    }

    public static String classNameStrHandler(String hidden) {
        return hidden;
    }
}
