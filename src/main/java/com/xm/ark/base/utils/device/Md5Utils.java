/*
 * MD5 of a string's UTF-8 bytes as lowercase hex.
 */
package com.xm.ark.base.utils.device;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class Md5Utils {

    /**
     * 32 位小写 md5
     */
    public static String MD5Encode(String origin) {
        if (origin == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(origin.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps two digits per byte: byte -1 becomes 255 and "ff", byte
                // 10 becomes "0a", and 16 bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // On failure the input string itself is returned.
            return origin;
        }
    }
}
