/*
 * Singleton network controller that posts a position ID to the server. It passes the parsed
 * HdAdData to the callback when the answer succeeds and has data.
 */
package unnamed;

import android.content.Context;

import com.xm.ark.adcore.ad.adsources.hudong_ad.data.HdAdData;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;

/**
 * 互动广告请求：按广告位向服务器拉取一条互动广告，成功时回调
 */
public final class HdAdRepository extends BaseNetController {

    private static volatile HdAdRepository sInstance;

    private HdAdRepository(Context context) {
        super(context);
    }

    /**
     * Double-checked locking on a volatile field builds one instance, bound to the application
     * context so that no Activity is held.
     */
    public static HdAdRepository getInstance(Context context) {
        if (sInstance == null) {
            synchronized (HdAdRepository.class) {
                if (sInstance == null) {
                    sInstance = new HdAdRepository(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    public void requestHdAd(String positionId, AdLoadCallback callback) {
        post(getTag(), StringDecoder.decode(""), HdAdData.class, params -> {
            try {
                params.put(StringDecoder.decode(""), positionId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, result -> {
            // A failed, unsuccessful or empty answer calls nothing, so the callback never hears
            // about a miss.
            if (callback != null && result.isSuccess() && result.getData() != null) {
                callback.onAdLoaded(result.getData());
            }
        });
    }
}
