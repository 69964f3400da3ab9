/*
 * Formats millisecond timestamps as date strings, keeping one SimpleDateFormat per thread for each
 * pattern because a single SimpleDateFormat must not be shared across threads. formatTime chooses
 * the pattern, falling back when it is empty, and gets the current thread's formatter from the
 * synchronized getFormat. It returns an empty string when no formatter can be built or formatting
 * throws.
 */
package unnamed;

import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 时间格式化工具类
 */
public class DateFormatUtils {

    public final static String defaultPattern = StringDecoder.decode("");
    /**
     * 备用的时间格式
     */
    public final static String fallbackPattern = StringDecoder.decode("");

    /**
     * Maps each pattern to its ThreadLocal. It is keyed by pattern alone, so the locale captured
     * with the first successful call for a pattern is the one later threads get.
     */
    private static Map<String, ThreadLocal<SimpleDateFormat>> formatCache = new HashMap<>();

    /**
     * Synchronized so that concurrent first calls for a pattern do not race on the plain HashMap.
     */
    private static synchronized SimpleDateFormat getFormat(final String pattern, final Locale locale) {
        ThreadLocal<SimpleDateFormat> dft = formatCache.get(pattern);
        if (dft == null) {
            dft = new ThreadLocal<SimpleDateFormat>() {
                @Override
                protected SimpleDateFormat initialValue() {
                    SimpleDateFormat format = null;
                    try {
                        // A null locale means the device default locale.
                        if(locale == null) {
                            format = new SimpleDateFormat(pattern, Locale.getDefault());
                        }
                        else {
                            format = new SimpleDateFormat(pattern, locale);
                        }
                    } catch(Exception e) {
                    }
                    // Null when SimpleDateFormat rejected the pattern.
                    return format;
                }
            };

            // Only a pattern whose formatter could be built is cached. A rejected pattern gets a
            // fresh ThreadLocal on every call and keeps returning null.
            if(dft.get() != null) {
                formatCache.put(pattern, dft);
            }
        }
        // Each thread builds its own instance lazily on its first get, so threads never share one
        // formatter.
        return dft.get();
    }
    /**
     * 将时间戳按时间格式转化为时间
     *
     * @param timeStamp 时间戳
     * @param pattern   时间格式
     * @return 固定格式的时间
     */
    public static String formatTime(long timeStamp, String pattern) {
        String dateString = "";

        // A null or empty pattern switches to fallbackPattern. The device default locale is always
        // used here.
        SimpleDateFormat simpleDateFormat = getFormat(TextUtils.isEmpty(pattern) ? fallbackPattern : pattern, Locale.getDefault());
        if (simpleDateFormat == null) {
            return "";
        }
        try {
            // The long is boxed to a Long and read as milliseconds since the epoch in the default
            // time zone. If format throws IllegalArgumentException, the result stays "".
            dateString = simpleDateFormat.format(timeStamp);
        } catch (IllegalArgumentException iae) {
        }
        return dateString;
    }
}
