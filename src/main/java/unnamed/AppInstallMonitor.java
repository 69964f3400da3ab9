package unnamed;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class AppInstallMonitor implements StatsLogger {

    private final int installType = 20001;
    private final String expectedValue = com.obraren.step_obraren.StringDecoder.decode("");

    private int lastDay = -1;
    private Set<String> seenPackages = new HashSet<>();

    private List<String> whitelist;

    private int percent;

    private boolean enabled = false;

    public AppInstallMonitor() {

    }

    private void resetDailyIfNeeded() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        if (lastDay == -1) {
            lastDay = today;
        } else if (lastDay != today) {
            seenPackages.clear();
            lastDay = today;
        }
    }

    @Override
    public void logDetailedEvent(String area, String key, String from, int type, String message) {
        if (!enabled) {
            return;
        }
        if (!com.obraren.step_obraren.StringDecoder.decode("").equals(from)) {
            return;
        }
        resetDailyIfNeeded();
        if (type == installType && expectedValue.equals(message)) {
            String pkg = normalizeKey(key);
            boolean added = seenPackages.add(pkg);
            if (added) {
                StatLogger.getInstance().log(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode("") + key + "   " + area);
            }
        } else {
            String pkg = normalizeKey(key);
            boolean removed = seenPackages.remove(pkg);
            if (removed) {
                StatLogger.getInstance().log(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode("") + key + "   " + area + type + "  " + message);
            }
        }
    }

    @Override
    public void logEvent(String s, String s1, String s2) {

    }

    public void configure(int percent, List<String> list) {
        this.percent = percent;
        this.whitelist = list;
        enabled = (list != null && list.size() > 0);
        StatLogger.getInstance().log(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode("") + percent + com.obraren.step_obraren.StringDecoder.decode("")
                + (list != null ? list.toString() : com.obraren.step_obraren.StringDecoder.decode("")) + com.obraren.step_obraren.StringDecoder.decode("")
                + (enabled ? com.obraren.step_obraren.StringDecoder.decode("") : com.obraren.step_obraren.StringDecoder.decode(""))
                + com.obraren.step_obraren.StringDecoder.decode(""));
    }

    @Override
    public int logFlagEvent(String area, String from, String cChannel, boolean cache, boolean fill) {
        if (!enabled) {
            return 0;
        }
        if (!com.obraren.step_obraren.StringDecoder.decode("").equals(from)) {
            return 0;
        }
        if (cache || fill) {
            return 0;
        }
        if (TextUtils.isEmpty(cChannel)) {
            return 0;
        }
        if (whitelist == null || !whitelist.contains(cChannel)) {
            return 0;
        }
        resetDailyIfNeeded();
        String pkg = normalizeKey(area);
        if (seenPackages.contains(pkg)) {
            Random r = new Random();
            int val = r.nextInt(100);
            if (val < percent) { // within percent: log and return 5
                StatLogger.getInstance().log(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode("") + area);
                return 5;
            } else {
                StatLogger.getInstance().log(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode("") + area);
            }
        }
        return 0;
    }

    private String normalizeKey(String value) {
        return value;
    }
}
