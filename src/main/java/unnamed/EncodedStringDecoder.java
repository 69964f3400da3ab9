/*
 * Turns input into text by passing it through Base64Util.decode with flag 2 and then
 * StringCipher.decrypt, reading the bytes as UTF-8, or with the platform default charset if UTF-8
 * is refused.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * 编码字符串解码工具类。
 */
public final class EncodedStringDecoder {
    public static final StringCipher decoder = new StringCipher();

    public static String decode(String input) {
        try {
            return new String(StringCipher.decrypt(Base64Util.decode(input, 2), ""), "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
            return new String(StringCipher.decrypt(Base64Util.decode(input, 2), ""));
        }
    }
}
