package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * When an ad was last shown, per position type.
 */
public final class AdDisplayRecorder {

    private static final AdDisplayRecorder INSTANCE = new AdDisplayRecorder();

    private final Map<Integer, Long> lastShowTime = new ConcurrentHashMap<>();

    private AdDisplayRecorder() {
    }

    public static AdDisplayRecorder getInstance() {
        return INSTANCE;
    }

    public void record(AdLoader loader) {
        if (loader != null) {
            lastShowTime.put(loader.getPositionType(), System.currentTimeMillis());
        }
    }

    public long getLastShowTime(int positionType) {
        Long time = lastShowTime.get(positionType);
        return time == null ? 0 : time;
    }
}
