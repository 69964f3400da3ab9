/*
 * Turns a Base64 string into text by decoding it, gunzipping the bytes and reading them as UTF-8.
 */
package com.xm.ark.support.commonsdk.aliapi.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

public final class CompressorUtils {
    private CompressorUtils() {
    }

    /**
     * base64 解码后 gzip 解压
     */
    public static String decompress(String base64) {
        // Null or empty input returns an empty string, and so does an IOException while
        // gunzipping.
        if (base64 == null || base64.isEmpty()) {
            return "";
        }
        byte[] compressed = Base64.decode(base64, Base64.DEFAULT);
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(compressed));
             ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[1024];
            int read;
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
