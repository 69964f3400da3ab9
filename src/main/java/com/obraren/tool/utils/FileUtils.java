/*
 * Reads a whole text file into one string, and splits a path to return its last segment.
 */
package com.obraren.tool.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import com.obraren.step_obraren.StringDecoder;

/**
 * 文件相关工具类.
 *
 */
public class FileUtils {
    /**
     * 获取指定文件的结果.
     *
     * @param path 文件的路径.
     * @return 返回文件的结果.
     */
    public static String readFileText(String path) {
        String res = "";
        File file = new File(path);
        // A directory gives the empty string, and a read failure keeps whatever was read before
        // it; each line gets a newline appended, so a file holding a, newline, b returns a,
        // newline, b, newline.
        if (!file.isDirectory()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fis);
                BufferedReader br = new BufferedReader(isr);
                String line = null;
                while ((line = br.readLine()) != null) {
                    res = res + line + "\n";
                }
            } catch (Exception e) {
                StringDecoder.decode("V1pG");
                e.getMessage();
            } finally {
                if (fis != null) {
                    try {
                        // Closing the FileInputStream releases the file that the reader chain was
                        // built on.
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return res;
    }

    public static String getLastSegment(String filePath) {

        String[] segments = filePath.split(StringDecoder.decode("Ag=="));
        if (segments != null && segments.length > 0) {
            // split drops trailing empty strings, so a path ending in the separator returns the
            // segment before it; an empty array occurs only when the path holds nothing but
            // separators.
            return segments[segments.length - 1];
        }
        return null;
    }
}
