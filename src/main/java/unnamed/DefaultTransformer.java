package unnamed;

/**
 * 默认数值格式：按给定的小数位数输出
 */
public class DefaultTransformer extends AbstractValueFormatter {

    private final int digits;

    public DefaultTransformer(int digits) {
        this.digits = digits;
    }

    @Override
    public String getFormattedValue(float value) {
        return String.format(java.util.Locale.US, "%." + digits + "f", value);
    }
}
