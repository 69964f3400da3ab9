/*
 * Builds a product id once and keeps it in a static cache: the getZoProvider prefix plus the
 * Android id, or, when that prefix is empty, the getApProvider product id between two decoded
 * strings.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.tool.router.ProviderRouter;

public class ProductIdentifier {

    private static String cachedProductId;

    public static String getProductId(Context context) {
        // An empty cached value counts as unset, so an empty result is rebuilt on every call.
        if (!TextUtils.isEmpty(cachedProductId)) {
            return cachedProductId;
        }

        String productId = ProviderRouter.getInstance().getZoProvider().getIdPrefix();
        if (TextUtils.isEmpty(productId)) {
            productId = com.obraren.step_obraren.StringDecoder.decode("") + ProviderRouter.getInstance().getApProvider().getPrdId() + com.obraren.step_obraren.StringDecoder.decode("");
        } else {
            productId += AndroidIdHelper.getAndroidId(context);
        }
        cachedProductId = productId;
        return productId;
    }
}
