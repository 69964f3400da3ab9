/*
 * Singleton that sends one GET request built from a base URL, fixed decoded segments, the
 * AES-encrypted Android ID and the product id from the router's provider. The request runs through
 * NetworkManager with a response callback. Neither callback passes the outcome back to the caller.
 * Any exception while building or starting the request is printed, and uploadInfo returns
 * normally.
 */
package unnamed;

import android.content.Context;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.RequestParams;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.ProviderRouter;
import com.obraren.tool.utils.AesEncryptor;

/**
 * 产品ID信息上报类
 */
public class ProductInfoUploader {

    private static ProductInfoUploader instance;
    private Context appContext;

    private ProductInfoUploader(Context context) {
        // Keeping the application context lets the singleton avoid holding on to an Activity.
        appContext = context.getApplicationContext();
    }

    public static ProductInfoUploader getInstance(Context context) {
        // Only the first call's context is used; contexts passed on later calls are ignored.
        if (instance == null) {
            synchronized (ProductInfoUploader.class) {
                if (instance == null) {
                    instance = new ProductInfoUploader(context);
                }
            }
        }
        return instance;
    }

    public void uploadInfo() {
        try {
            // URL order: base URL, segment, encrypted Android ID, segment, product id.
            String url = RequestParams.appendBaseUrl(StringDecoder.decode("") )
                    + StringDecoder.decode("")
                    + AesEncryptor.getInstance().encrypt(AndroidIdHelper.getAndroidId(appContext), StringDecoder.decode(""))
                    + StringDecoder.decode("")
                    + ProviderRouter.getInstance().getApProvider().getPrdId();
            NetworkManager.get(url)
                    .execute(new IResponse<Object>() {
                        @Override
                        public void onSuccess(Object response) {
                            StringDecoder.decode("");
                        }

                        @Override
                        public void onFailure(String code, String msg) {
                            String errorTip = StringDecoder.decode("") + code + StringDecoder.decode("") + msg;
                        }
                    });

        } catch (Exception e) {
            // A failure in encryption, routing or request setup ends here, so uploadInfo never
            // throws.
            e.printStackTrace();
        }
    }
}
