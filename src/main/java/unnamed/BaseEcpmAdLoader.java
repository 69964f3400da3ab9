/*
 * Shared base for ad loaders that report eCPM. It parses a price string into a stored eCPM value
 * and turns that value into one of three status strings. It also sends show failures to whichever
 * listener interface the caller supplied.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.obraren.step_obraren.StringDecoder;

abstract class BaseEcpmAdLoader extends AdLoader {

    /**
     * Double.MIN_VALUE is the smallest positive double and marks "never parsed". -1 and -2 mark an
     * empty input and a parse failure.
     */
    private double ecpm = Double.MIN_VALUE;

    public BaseEcpmAdLoader(Context context, AdSource ad,
                            PositionConfigBean.PositionConfigItem positionConfigItem,
                            IAdListener adListener,
                            AdWorkerParams adWorkerParams, String sceneId) {
        super(context, ad, positionConfigItem, adListener, adWorkerParams, sceneId);
    }

    /**
     * IAdListener2 receivers get the code and message in an ErrorInfo; plain listeners get only
     * the bare callback.
     */
    protected void notifyShowFailed(int code, String msg) {
        if (adListener != null) {
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(code, msg));
            } else {
                adListener.onAdShowFailed();
            }
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    /**
     * The input is in cents, so "1234" is stored as 12.34. Null or empty input stores -1, and
     * unparseable text stores -2.
     */
    final double parseEcpm(@Nullable String info) {
        if (info == null || info.isEmpty()) {
            ecpm = -1;
            return ecpm;
        }

        try {
            double priceCents = Double.parseDouble(info);
            ecpm = priceCents / 100.0;
        } catch (Exception ignore) {
            ecpm = -2;
        }
        return ecpm;
    }

    final boolean isTargetProperty() {
        return property == 5;
    }

    /**
     * -2 and every parsed price fall into the last branch; only the unset value depends on
     * isTargetProperty.
     */
    final String getEcpmStatus() {
        if (ecpm == -1) {
            return StringDecoder.decode("HwUC");
        } else if (ecpm == Double.MIN_VALUE) {
            return isTargetProperty() ? StringDecoder.decode("HAUD") : StringDecoder.decode("FAUD");
        } else {
            return StringDecoder.decode("HwUA");
        }
    }

}
