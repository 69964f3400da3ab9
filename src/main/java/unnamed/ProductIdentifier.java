package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.obraren.tool.router.ToolRouter;

public class ProductIdentifier {

    private static String cachedProductId;

    public static String getProductId(Context context) {
        if (!TextUtils.isEmpty(cachedProductId)) {
            return cachedProductId;
        }

        String productId = ToolRouter.getInstance().getZoProvider().getIdPrefix();
        if (TextUtils.isEmpty(productId)) {
            productId = com.obraren.step_obraren.StringDecoder.decode("") + ToolRouter.getInstance().getApProvider().getPrdId() + com.obraren.step_obraren.StringDecoder.decode("");
        } else {
            productId += AndroidIdHelper.getAndroidId(context);
        }
        cachedProductId = productId;
        return productId;
    }
}
