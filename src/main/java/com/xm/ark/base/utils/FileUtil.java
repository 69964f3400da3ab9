/*
 * Byte and file helpers: gzip compress and decompress, whole-file UTF-8 reading, extension parsing
 * and .nomedia creation. getUnZipString and readTextFromFile share readAll, which drains a stream
 * that the caller opens and closes.
 */
package com.xm.ark.base.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class FileUtil {

    /**
     * gzip 压缩
     */
    public static byte[] getGZIPBytes(byte[] data) {
        if (data == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The gzip trailer is written only when the stream closes, so the bytes are read after the
        // try block; reading inside it would give a truncated archive.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the input comes back uncompressed, so callers cannot tell from the result
            // whether it was gzipped.
            return data;
        }
        return out.toByteArray();
    }

    /**
     * gzip 解压为字符串
     */
    public static String getUnZipString(byte[] data) throws IOException {
        // Input that is not gzip throws IOException to the caller.
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    public static String readTextFromFile(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable file gives "", the same as an empty file.
            return "";
        }
    }

    /**
     * 文件扩展名（不含点），没有时为空串
     */
    public static String getExtensionName(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        // Examples: "a.tar.gz" gives "gz", "name." gives "", and ".nomedia" gives "nomedia", since
        // a dot at index 0 counts.
        if (dot > -1 && dot < fileName.length() - 1) {
            return fileName.substring(dot + 1);
        }
        return "";
    }

    /**
     * 在目录下放 .nomedia，使媒体库不扫描其中图片
     */
    public static void hideMedia(String dirPath) {
        if (dirPath == null) {
            return;
        }
        File dir = new File(dirPath);
        // Gives up silently when the directory is missing and cannot be created.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File noMedia = new File(dir, ".nomedia");
        try {
            if (!noMedia.exists()) {
                // The result of createNewFile is ignored, and an existing file is left as is.
                noMedia.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies in 4096-byte chunks until read returns -1; it does not close the stream.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
