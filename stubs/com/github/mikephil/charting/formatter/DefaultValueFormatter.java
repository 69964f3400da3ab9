package com.github.mikephil.charting.formatter;

/**
 * 默认数值格式：按给定的小数位数输出
 */
public class DefaultValueFormatter extends ValueFormatter {

    private final int digits;

    public DefaultValueFormatter(int digits) {
        this.digits = digits;
    }

    @Override
    public String getFormattedValue(float value) {
        // Has no thousands separators, unlike the library's DecimalFormat pattern.
        return String.format(java.util.Locale.US, "%." + digits + "f", value);
    }
}
