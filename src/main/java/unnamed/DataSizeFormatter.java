/*
 * Turns a byte count into a two-element array: the value scaled to a 1024-based tier, and that
 * tier's decoded unit label.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

import com.obraren.step_obraren.StringDecoder;

/**
 * 转换数据大小，返回数组，第一个参数为带小数的数值，第二个参数为数值单位
 **/
public class DataSizeFormatter {

    public static String[] formatSize(long size, int scale) {

        String[] values = new String[2];
        long unit =1024;
        BigDecimal valueHolder = new BigDecimal((double) size);
        // Tiers are chosen by thresholds of 1024, 1024², and 1024³; anything at or above 1024³
        // stays in the top tier.
        if (size < unit) {
            values[1] = StringDecoder.decode("bw==");
        } else if (size < unit * unit) {
            valueHolder = new BigDecimal(size / (float) unit);
            values[1] = StringDecoder.decode("Znc=");
        } else if (size < unit * unit * unit) {
            valueHolder = new BigDecimal(size / (float) (unit * unit));
            values[1] = StringDecoder.decode("YHc=");
        } else {
            valueHolder = new BigDecimal(size / (float) (unit * unit * unit));
            values[1] = StringDecoder.decode("anc=");

        }
        // Whole values print without a fraction, so 2048 gives "2". Otherwise the value is rounded
        // HALF_UP to the scale: 1536 with scale 2 gives 1.50, which floatValue prints as "1.5".
        if (valueHolder.doubleValue() % 1.0 == 0.0) {
            values[0] = String.valueOf((long) valueHolder.floatValue());
        } else {
            valueHolder = valueHolder.setScale(scale,
                    RoundingMode.HALF_UP);
            values[0] = String.valueOf(valueHolder.floatValue());
        }
        return values;
    }
}
