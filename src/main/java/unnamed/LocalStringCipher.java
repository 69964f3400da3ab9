/*
 * decode, decrypt and apply all return their argument unchanged, null included, so callers get the
 * input string back.
 */
package unnamed;

/**
 * 本地字符串解密（与 EncodedStringDecoder 同职）：字符串原样返回，不做解密。
 */
public final class LocalStringCipher {

    private LocalStringCipher() {
    }

    public static String decode(String input) {
        return input;
    }

    public static String decrypt(String input) {
        return input;
    }

    public static String apply(String input) {
        return input;
    }
}
