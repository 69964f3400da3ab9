/*
 * Rounds a double to a fixed scale with BigDecimal and returns a plain decimal string.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Formats an amount of money with a fixed number of decimals.
 */
public class MoneyFormatter {

    /**
     * @param value        the amount
     * @param scale        decimals to keep
     * @param roundingMode how to round the dropped decimals
     * @param stripZeros   drop trailing zeros (2.50 -> 2.5, 3.00 -> 3)
     */
    public static String format(double value, int scale, RoundingMode roundingMode, boolean stripZeros) {
        // BigDecimal.valueOf starts from the double's shortest string form, so 2.345 at scale 2
        // with HALF_UP gives 2.35, not a rounding of the binary value.
        BigDecimal amount = BigDecimal.valueOf(value).setScale(scale, roundingMode);
        if (stripZeros) {
            amount = amount.stripTrailingZeros();
        }
        // toPlainString avoids exponent form: 100 at scale 0, once stripped, is 1E+2 but prints as
        // "100".
        return amount.toPlainString();
    }
}
