/*
 * Single-method listener; implementations receive HdAdData, which nothing here checks for null.
 */
package unnamed;

import com.xm.ark.adcore.ad.adsources.hudong_ad.data.HdAdData;

/**
 * 互动广告加载成功回调
 */
public interface AdLoadCallback {
    void onAdLoaded(HdAdData hdAdData);
}
