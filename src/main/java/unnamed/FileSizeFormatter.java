/*
 * Turns a byte count into a short readable string: it picks the largest 1024-based unit the size
 * reaches, divides the size into that unit, formats it with a DecimalFormat and appends a decoded
 * unit suffix.
 */
package unnamed;

import java.text.DecimalFormat;

import com.obraren.step_obraren.StringDecoder;

public class FileSizeFormatter {
    public final static String FORMAT_PATTERN = StringDecoder.decode("");
    public final static String UNIT_BYTE = StringDecoder.decode("");
    public final static String UNIT_KB = StringDecoder.decode("");
    public final static String UNIT_MB = StringDecoder.decode("");
    public final static String UNIT_GB = StringDecoder.decode("");
    public static final String ZERO_TEXT = StringDecoder.decode("");

    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat(StringDecoder.decode(""));

        if (size == 0) {
            return StringDecoder.decode("");
        }

        // Negative sizes also take this branch and are printed as bytes.
        if (size < 1024) {
            return df.format((double) size) + StringDecoder.decode("");
        }

        if (size < 1024 * 1024) {
            double kb = size / 1024.0;
            return df.format(kb) + StringDecoder.decode("");
        }

        // 1024 * 1024 * 1024 is 1073741824, which still fits in an int, so this constant does not
        // overflow; 1536 reaches the KB branch as 1.5, and 3221225472 reaches the GB branch as
        // 3.0.
        if (size < 1024 * 1024 * 1024) {
            double mb = size / 1048576.0;
            return df.format(mb) + StringDecoder.decode("");
        }

        double gb = size / 1073741824.0;
        return df.format(gb) + StringDecoder.decode("");
    }
}
