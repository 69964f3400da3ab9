/*
 * Wraps an ad statistics bean together with its app package name and the wall-clock time it was
 * wrapped. create returns null for a null bean or an empty package name, so every record it builds
 * carries a non-empty package name.
 */
package unnamed;

import android.text.TextUtils;

import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;

public class AdRecord {

    private final long createdAt;
    private final String packageName;
    public final StatisticsAdBean adBean;

    /**
     * Private so records come only from create, which has already checked the bean; createdAt is
     * milliseconds since the epoch.
     */
    private AdRecord(StatisticsAdBean adBean, long createdAt) {
        this.createdAt = createdAt;
        this.packageName = adBean.getAdAppPackageName();
        this.adBean = adBean;
    }

    public static AdRecord create(StatisticsAdBean adBean) {
        if (adBean == null) {
            return null;
        }
        if (TextUtils.isEmpty(adBean.getAdAppPackageName())) {
            return null;
        }
        return new AdRecord(adBean, System.currentTimeMillis());
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getPackageName() {
        return packageName;
    }

}
