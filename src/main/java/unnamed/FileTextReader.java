/*
 * Reads the leading text of a file named by a decoded string and turns it into a String with a
 * decoded charset name. The result is cached in a static field, so later calls skip the file.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.FileInputStream;
import java.io.IOException;

public class FileTextReader {
    public static String cachedValue = null;

    static {
        LocalStringCipher.decode("");
    }

    // 读取文件开头的文本，遇到0字节、文件结尾或读满256字节为止
    @NonNull
    public static String readFirstLine() {
        if (cachedValue != null) {
            return cachedValue;
        }

        int MAX_VALUE_LEN = 256;
        String fileName = LocalStringCipher.decode("");
        FileInputStream in = null;
        try {
            in = new FileInputStream(fileName);
            byte[] bytes = new byte[MAX_VALUE_LEN];
            int i = 0;
            int ch;
            // read() returns -1 at end of file, so the > 0 test stops on both end of file and a
            // zero byte; at most 256 bytes are kept.
            while ((ch = in.read()) > 0 && i < MAX_VALUE_LEN) {
                bytes[i] = (byte) ch;
                i++;
            }
            if (i > 0) {
                cachedValue = new String(bytes, 0, i, LocalStringCipher.decode(""));
            }
        } catch (Throwable e) {
        } finally {
            // Any failure, or a read that yields no bytes, caches an empty string, so the file is
            // not read again.
            if (cachedValue == null) {
                cachedValue = "";
            }

            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return cachedValue;
    }
}
