/*
 * Splits a byte count into a formatted number and a decoded unit label, choosing the divisor from
 * the size.
 */
package unnamed;

import com.obraren.step_obraren.StringDecoder;

import java.text.DecimalFormat;

public class SizeFormatter {

    /**
     * 自动选择合适的单位
     *
     * @param packageSize 字节
     * @return size[0]为具体某个大小的数值 size[1]为单位
     */
    public static String[] formatSize(long packageSize) {
        String[] size = new String[2];
        // For example, 16384 bytes gives kb = 128, which is below the threshold, so size[0] is the
        // formatted value of 128 / 128 = 1.
        double kb = packageSize * 8.0 / 1024;
        StringDecoder.decode("");
        // The cutoff kb < 131072 matches byte counts below 16777216; 16777216 bytes gives kb =
        // 131072, so the else branch yields 131072 / 16384 = 8.
        if (kb < 128 * 1024) {
            size[1] = StringDecoder.decode("");
            size[0] = formatDecimal(kb / 128, 2);
            return size;
        }
        size[1] = StringDecoder.decode("");
        size[0] = formatDecimal(kb / (128 * 128), 2);
        return size;
    }

    /**
     * 保留小数
     *
     * @param number   原始数字
     * @param decimals 保留位数
     * @return 格式化后的数字
     */
    public static String formatDecimal(double number, int decimals) {
        try {
            // The pattern is decoded at run time; if DecimalFormat rejects it, the catch returns
            // the number's plain string form.
            DecimalFormat format = new DecimalFormat(StringDecoder.decode(""));
            format.setMaximumFractionDigits(decimals);
            //去掉默认的千位符
            format.setGroupingSize(0);
            return format.format(number);
        } catch (Exception e) {
            return "" + number;
        }
    }

}
