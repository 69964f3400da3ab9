package unnamed;

import android.text.TextUtils;

import com.android.volley.Request;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;

import org.json.JSONObject;

public class CommerceNetController extends BaseNetController {

    private static class Holder {
        private static final CommerceNetController INSTANCE = new CommerceNetController();
    }

    public static CommerceNetController getInstance() {
        return CommerceNetController.Holder.INSTANCE;
    }

    protected CommerceNetController() {
        super(AdSdkFacade.getApplication());
    }

    @Override
    protected String getFunName() {
        return com.obraren.step_obraren.StringDecoder.decode("");
    }

    @Override
    protected String getUrl(String url) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), getFunName(), url);
    }

    public void postEvent(String eventName, String eventText, String eventInfo) {
        String url = getUrl(com.obraren.step_obraren.StringDecoder.decode(""));
        try {
            JSONObject params = new JSONObject();
            params.put(com.obraren.step_obraren.StringDecoder.decode(""), eventName);
            if (!TextUtils.isEmpty(eventText)) {
                params.put(com.obraren.step_obraren.StringDecoder.decode(""), eventText);
            }
            params.put(com.obraren.step_obraren.StringDecoder.decode(""), eventInfo);

            requestBuilder().Url(url).Json(params)
                    .Success(response -> {
                    }).Fail(error -> {
                    }).Method(Request.Method.POST)
                    .build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
