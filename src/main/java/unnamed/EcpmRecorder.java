/*
 * Keeps a running count of ad shows and a running sum of their eCPM values, derives a figure from
 * the sum, and saves all three as JSON in an MMKV store so they survive restarts. load() is the
 * entry point from the ad loader. fetchEcpm skips users whose attribution time is more than a day
 * old; otherwise it asks AdEcpmCache for an eCPM. In the callback, updateEcpm adds that eCPM under
 * the write lock, recomputes the figure, reports a change to the listener and saves the stats.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.MMKVUtils;
import com.obraren.step_obraren.StringDecoder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class EcpmRecorder implements AdLoaderDelegate {
    private static final String cacheKey = StringDecoder.decode("");
    private static final String storeKey = StringDecoder.decode("");
    /**
     * Only updateEcpm takes this lock, on the write side; the constructor reads its fields before
     * the object is shared.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private BigDecimal totalEcpm;
    private BigDecimal arpu;

    // 已展示广告次数
    private int showCount = 0;

    private final MMKV store = MMKVUtils.mmkvWithID(StringDecoder.decode(""));


    public EcpmRecorder() {
        // A missing or empty stored string leaves the fields null, so the zero defaults below
        // apply.
        String storeData = store.decodeString(StringDecoder.decode(""), null);
        if (!TextUtils.isEmpty(storeData)) {
            EcpmStats stats = JSON.parseObject(storeData, EcpmStats.class);
            if (stats != null) {
                showCount = stats.showCount;
                // new BigDecimal(String) needs both stored strings to be present and numeric.
                totalEcpm = new BigDecimal(stats.accumulativeEcpm);
                arpu = new BigDecimal(stats.arpu);
            }

        }

        // Falls back to zero when nothing was stored or the JSON parsed to null.
        if (this.totalEcpm == null) {
            this.totalEcpm = new BigDecimal(0);
        }

        if (this.arpu == null) {
            this.arpu = new BigDecimal(0);
        }
    }

    /**
     * When a user service exists and more than 24 hours have passed since attribution, nothing is
     * fetched and the listener is never called. With no user service the fetch always goes ahead.
     */
    private void fetchEcpm(int positionType, String sdk, String positionId, double block, LoadErrorListener listener) {
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService != null) {
            long attributionTime = userService.getUserAttributionTime();
            long duration = System.currentTimeMillis() - attributionTime;
            if (duration > TimeUnit.DAYS.toMillis(1)) {
                StringDecoder.decode("");
                return;
            }
        }
        // The callback may run later; updateEcpm takes the lock at that point, not here.
        AdEcpmCache.getInstance().getEcpm(positionType, sdk, positionId, block, ecpm -> {
            this.updateEcpm(positionId, userService, listener, ecpm);
        });
    }

    private void updateEcpm(String positionId, IUserService userService, LoadErrorListener listener, BigDecimal blockBigDecimal) {
        this.lock.writeLock().lock();

        try {
            String positionLog = StringDecoder.decode("") + positionId;
            String ecpmLog = StringDecoder.decode("") + blockBigDecimal;
            String preShowCountLog = StringDecoder.decode("") + this.showCount;
            String preTotalEcpmLog = StringDecoder.decode("") + this.totalEcpm.toString();
            String preArpuLog = StringDecoder.decode("") + this.arpu.toString();

            this.showCount++;
            this.totalEcpm = this.totalEcpm.add(blockBigDecimal);

            String showCountLog = StringDecoder.decode("") + this.showCount;
            String totalEcpmLog = StringDecoder.decode("") + this.totalEcpm.toString();
            // The figure is the total divided by ten, rounded up to three decimals. Example: a
            // total of 12.3456 becomes 1234.56 and then 1.23456, which rounds up to 1.235.
            BigDecimal arpu = this.totalEcpm.multiply(BigDecimal.valueOf(100L)).divide(BigDecimal.valueOf(1000L), 3, RoundingMode.UP);
            String arpuLog = StringDecoder.decode("") + arpu.toString();

            if (userService != null) {
                long attributionTime = userService.getUserAttributionTime();
                long duration = System.currentTimeMillis() - attributionTime;
                if (duration <= TimeUnit.DAYS.toMillis(1)) {
                    // compareTo ignores scale, so 2.550 and 2.55 count as equal. The listener
                    // fires only when the value really changes and attribution is at most a day
                    // old.
                    if (arpu.compareTo(this.arpu) != 0) {
                        StringDecoder.decode("");
                        if (listener != null) {
                            listener.onFail(arpu.toString());
                        }
                    }
                } else {
                    StringDecoder.decode("");
                }
            }
            StringDecoder.decode("");
            // The new figure is kept and saved even when the user service is null or attribution
            // is too old.
            this.arpu = arpu;
            // The stats are written back after every update, so the store always holds the latest
            // counts.
            String storeData = EcpmStats.toJson(this.showCount, this.totalEcpm.toString(), this.arpu.toString());
            this.store.encode(storeKey, storeData);
        } finally {
            this.lock.writeLock().unlock();
        }

    }

    @Override
    public void load(AdLoader loader, LoadErrorListener listener) {
        this.fetchEcpm(loader.getPositionType(), loader.getSource().getSourceType(), loader.getPositionId(), loader.getEcpm(), listener);
    }

    @Override
    public void setCallback(LoadErrorListener listener) {
    }

    @Override
    public int getPriority() {
        return 10029;
    }

    /**
     * Storing the sums as strings lets BigDecimal values round-trip through JSON without passing
     * through double.
     */
    private static class EcpmStats {
        @JSONField(
                name = "currentAdShowCount"
        )
        public int showCount;
        @JSONField(
                name = "accumulativeEcpm"
        )
        public String accumulativeEcpm;
        @JSONField(
                name = "accumulativeARPU"
        )
        public String arpu;

        /**
         * fastjson's parseObject in the constructor builds instances through this no-argument
         * constructor.
         */
        public EcpmStats() {
        }

        public static String toJson(int showCount, String accumulativeEcpm, String arpu) {
            EcpmStats stats = new EcpmStats();
            stats.showCount = showCount;
            stats.accumulativeEcpm = accumulativeEcpm;
            stats.arpu = arpu;
            return JSON.toJSONString(stats);
        }
    }
}
