/*
 * Builds and sends the POST request that fetches a promotion link, serving as the network half of
 * PromoteManager.
 */
package com.xm.ark.support.functions.promote;

import android.content.Context;

import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class PromoteNetController extends BaseNetController {

    String urlPath = StringDecoder.decode("");


    protected PromoteNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    /** 请求促活链接 */
    protected void getPromoteLink(int promoteId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The address comes from BaseNetController.getUrl applied to urlPath.
        String url = getUrl(urlPath);
        try {
            JSONObject jsonObject = new JSONObject();
            // The body carries the product ID from the scene-ad module service and the promotion
            // ID, each under a decoded key.
            IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
            jsonObject.put(StringDecoder.decode(""), service.getPrdId());
            jsonObject.put(StringDecoder.decode(""), promoteId);

            requestBuilder()
                    .Url(url)
                    .Json(jsonObject)
                    .Success(listener)
                    .Fail(errorListener)
                    .Method(com.android.volley.Request.Method.POST)
                    .build().request();
        } catch (Exception e) {
            // Any exception while building the body or the request is only printed, and then
            // neither listener is called.
            e.printStackTrace();
        }
    }
}
