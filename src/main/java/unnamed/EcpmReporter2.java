/*
 * Loader delegate at priority 7. For position types 6 and 4 only, it asks AdEcpmCache for a value
 * keyed by position type, source type, position id and the loader's ecpm. It then passes that
 * value as a string to the listener's onFail.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;
import com.obraren.step_obraren.StringDecoder;

/**
 * 预加载ecpm数据上报
 *
 */
public class EcpmReporter2 implements AdLoaderDelegate {

    private static final String TAG = StringDecoder.decode("");

    @Override
    public void setCallback(LoadErrorListener callback) {

    }

    @Override
    public int getPriority() {
        return 7;
    }

    @Override
    public void load(AdLoader adLoader, LoadErrorListener declareLoadErrorListener) {
        // A null loader, or any other position type, returns without calling the listener.
        if (adLoader == null) {
            return;
        }
        if (adLoader.getPositionType() != 6 && adLoader.getPositionType() != 4){
            return ;
        }

        AdEcpmCache.getInstance().getEcpm(adLoader.getPositionType(), adLoader.getSource().getSourceType(), adLoader.getPositionId(), adLoader.getEcpm(), integer -> {
            String positionId = adLoader.getPositionId();
            String msg = StringDecoder.decode("") + positionId;
            msg += StringDecoder.decode("") + integer.toString();
            declareLoadErrorListener.onFail(integer.toString());
        });

    }
}
