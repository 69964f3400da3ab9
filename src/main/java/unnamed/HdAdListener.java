/*
 * Callbacks reporting an HdAdData load, a click, a close, or a failure message.
 */
package unnamed;

import com.xm.ark.adcore.ad.adsources.hudong_ad.data.HdAdData;

public interface HdAdListener {
    void onAdLoaded(HdAdData adData);

    void onAdClick();

    void onClose();

    void onFail(String errorMsg);
}
