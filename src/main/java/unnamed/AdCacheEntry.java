/*
 * Wraps an ad loader with the moment it was cached, a used flag and a sort order for cache
 * collections. create stamps the current elapsed-realtime time and pushes that same time into the
 * loader. isExpired measures age against the loader's expiry in minutes. compareTo ranks entries
 * by ecpm or by priority and weight, depending on which pool flags and priorities both loaders
 * carry.
 */
package unnamed;

import android.os.SystemClock;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringDecoder;

public class AdCacheEntry implements Comparable<AdCacheEntry> {
    /**
     * Taken from SystemClock.elapsedRealtime, so it keeps counting through device sleep and
     * ignores wall-clock changes.
     */
    private final long cacheTimeMillis;
    private boolean used;
    public final AdLoader loader;

    private AdCacheEntry(AdLoader loader, long cacheTimeMillis) {
        this.loader = loader;
        this.cacheTimeMillis = cacheTimeMillis;
        // Keeps the loader's own cache time equal to this entry's timestamp.
        loader.setCacheTime(cacheTimeMillis);
        this.used = false;
    }

    private boolean isPriorityZero(AdLoader ldr) {
        return ldr != null && ldr.getPriorityS() == 0;
    }

    public static AdCacheEntry create(AdLoader ldr) {
        return new AdCacheEntry(ldr, SystemClock.elapsedRealtime());
    }

    public long getCacheTime() {
        return cacheTimeMillis;
    }

    public boolean isExpired() {
        // Expiry is in minutes: 30 gives 30 * 60 * 1000 = 1,800,000 ms, and the entry counts as
        // expired from exactly that age onward.
        return SystemClock.elapsedRealtime() - cacheTimeMillis >= ((long) loader.getCacheExpireTime()) * 60 * 1000L;
    }

    /**
     * A negative result means this entry sorts first. When both loaders carry the same pool flag,
     * higher ecpm wins. Otherwise, two nonzero priorities sort ascending (priority 1 before 2),
     * with lower weight first on a tie. If either priority is zero, higher ecpm wins. Remaining
     * ties fall to hashCode order.
     */
    @Override
    public int compareTo(AdCacheEntry another) {
        AdLoader a = this.loader;
        AdLoader b = another.loader;
        if (a == b) return 0;
        if (a.isAdCodeSharePoolCache() && b.isAdCodeSharePoolCache()) {
            if (a.getEcpm() > b.getEcpm()) return -1;
            if (a.getEcpm() < b.getEcpm()) return 1;
            return Integer.compare(a.hashCode(), b.hashCode());
        }
        if (a.isHighEcpmPoolCache() && b.isHighEcpmPoolCache()) {
            if (a.getEcpm() > b.getEcpm()) return -1;
            if (a.getEcpm() < b.getEcpm()) return 1;
            return Integer.compare(a.hashCode(), b.hashCode());
        }
        if (!isPriorityZero(a) && !isPriorityZero(b)) {
            if (a.getPriorityS() < b.getPriorityS()) return -1;
            if (a.getPriorityS() > b.getPriorityS()) return 1;
            if (a.getWeightL() < b.getWeightL()) return -1;
            if (a.getWeightL() > b.getWeightL()) return 1;
            return Integer.compare(a.hashCode(), b.hashCode());
        } else {
            if (a.getEcpm() != b.getEcpm()) return a.getEcpm() > b.getEcpm() ? -1 : 1;
            return Integer.compare(a.hashCode(), b.hashCode());
        }
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public boolean isUsed() {
        return used;
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + loader.getPriorityS() + StringDecoder.decode("") + loader.getWeightL()
                + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getSource().getSourceType()
                + StringDecoder.decode("") + loader.getEcpm() + '}' + StringDecoder.decode("")
                + (loader.getTargetWorker() == null ? "" : loader.getTargetWorker().getLoaderKey()) + StringDecoder.decode("");
    }
}
