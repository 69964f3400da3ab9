/*
 * Keeps small key-value pairs in plain text files under StoragePaths.ROOT_DIR, one pair per line,
 * written as the key, then SEPARATOR, then the value. A read scans every line for the key's
 * prefix. A write rebuilds the whole file: it copies every line that is not for the key and
 * appends the new pair at the end. I/O errors are printed and swallowed, so callers get an empty
 * string or an unchanged file instead of an exception.
 */
package com.quavafen.stepaward.base.utils;

import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import unnamed.StoragePaths;

/**
 * 描述：用于存储小量数据，key-value
 *
 */
public class KeyValueFileUtils {

    private static final String unusedKeyA = StringDecoder.decode("");
    private static final String unusedKeyB = StringDecoder.decode("");
    private static final String SEPARATOR = StringDecoder.decode("");

    /**
     * Returns the value from the last line that starts with key plus SEPARATOR, since later
     * matches overwrite earlier ones, or "" when none match. split treats SEPARATOR as a regular
     * expression, and only the piece between the first separator and any second one is returned.
     */
    private static String getValue(File file, String key) {
        String value = "";
        if (!file.exists()) {
            if (!file.getParentFile().mkdirs()) {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }

            try {
                if (!file.createNewFile()) {
                    StringDecoder.decode("");
                    StringDecoder.decode("");
                }
            } catch (IOException ignored) {
            }
        }

        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            // Holds any failure from the read loop so that a failure from close is attached to it
            // as suppressed rather than replacing it.
            Throwable primaryException = null;

            try {
                String line;
                try {
                    while ((line = reader.readLine()) != null) {
                        if (!TextUtils.isEmpty(line) && line.startsWith(key + SEPARATOR)) {
                            String[] strings = line.split(SEPARATOR);
                            if (strings.length >= 2) {
                                value = strings[1];
                            }
                        }
                    }
                } catch (Throwable t) {
                    primaryException = t;
                    throw t;
                }
            } finally {
                if (primaryException != null) {
                    try {
                        reader.close();
                    } catch (Throwable closeException) {
                        primaryException.addSuppressed(closeException);
                    }
                } else {
                    reader.close();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    public static String getValue(String fileName, String key) {
        File file = new File(StoragePaths.ROOT_DIR + fileName);
        // A missing file yields "" here, and the file is not created.
        return !file.exists() ? "" : getValue(file, key);
    }

    /**
     * Key comes before fileName here, the reverse of getValue; a null or empty value is ignored,
     * so a key cannot be cleared through this method.
     */
    public static void putValue(String key, String fileName, String value) {
        if (!TextUtils.isEmpty(value)) {
            File file = new File(StoragePaths.ROOT_DIR + fileName);
            if (!file.exists()) {
                ensureDirExists(fileName);
            }

            writeValue(file, key, value);
        }
    }

    private static void ensureDirExists(String fileName) {
        File fileParent = new File(StoragePaths.ROOT_DIR);
        if (!fileParent.exists()) {
            fileParent.mkdirs();
        }

        File file = new File(StoragePaths.ROOT_DIR, fileName);
    }

    /**
     * Example: with lines for keys a and b, writing a again leaves b's line followed by the new a
     * line, so the updated pair always moves to the end of the file.
     */
    private static void writeValue(File file, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            if (!file.exists()) {
                file.getParentFile().mkdirs();

                try {
                    file.createNewFile();
                } catch (IOException ignored) {
                }
            }

            StringBuilder builder = new StringBuilder();

            String temp;
            try {
                BufferedReader reader = new BufferedReader(new FileReader(file));

                while ((temp = reader.readLine()) != null) {
                    if (!temp.startsWith(key + SEPARATOR)) {
                        builder.append(temp).append("\n");
                    }
                }

                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                BufferedWriter writer = new BufferedWriter(new FileWriter(file, false));
                temp = builder.toString();
                writer.write(temp);
                // The final pair has no trailing newline; on the next write, readLine still
                // returns it as a whole line.
                writer.write(key + SEPARATOR + value);
                writer.flush();
                writer.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
