/*
 * Builds the JSON payload for one statistics event and posts it with Volley to a test or
 * production URL, chosen by the service's test flag. execUpload nests the caller's event data, the
 * event id, the service request header and the bare Android ID into a body object. It wraps that
 * body in an outer object with two zero-valued fields and queues a POST. The caller's jsonData is
 * changed in place, and the response is not handled.
 */
package com.xm.ark.statistics.third_party;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.xm.ark.base.net.NetWorker;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.utils.device.Machine;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * 第三方统计实现
 */
public class QzxStatistics extends BaseThirdPartyStatistics {

    /** 测试连接 */
    private static final String TEST_URL = StringDecoder.decode("");

    /** 正式连接 */
    private static final String OFFICIAL_URL = StringDecoder.decode("");

    /**
     * @param eventId 事件
     * @param jsonData 参数
     */
    @Override
    public void execUpload(Context context, String eventId, JSONObject jsonData) {
        IModuleSceneAdService service = getService();
        // Any exception while the payload is built or queued is caught and dropped, so no request
        // is sent and the caller is not told.
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject bodyObj = new JSONObject();
            JSONObject appHeadObj = service.getRequestHeader();
            bodyObj.put(StringDecoder.decode(""), appHeadObj);
            // Unlike the other uploaders here, the identifier is the Android ID alone, with no
            // product id prefix.
            bodyObj.put(StringDecoder.decode(""), Machine.getAndroidId(context));
            // Writes into the caller's jsonData, so the object that was passed in keeps these
            // added entries after the call.
            jsonData.put(StringDecoder.decode(""), true);
            // When the header is null, the field copied from it is skipped. When its key is
            // missing, optString gives an empty string.
            if (appHeadObj != null) {
                jsonData.put(StringDecoder.decode(""), appHeadObj.optString(StringDecoder.decode("")));
            }

            bodyObj.put(StringDecoder.decode(""), jsonData);
            bodyObj.put(StringDecoder.decode(""), eventId);
            jsonObject.put(StringDecoder.decode(""), bodyObj);
            jsonObject.put(StringDecoder.decode(""), 0);
            jsonObject.put(StringDecoder.decode(""), 0);
            int methodPost = Request.Method.POST;
            // The response and error listeners are null, so replies and network errors are ignored
            // once the request is queued.
            JsonObjectRequest request = new JsonObjectRequest(methodPost, getUrl(), jsonObject, null, null);
            NetWorker.getRequestQueue(context).add(request);
        } catch (Exception e) {
        }
    }

    public String getUrl() {
        // Checked on every upload, so a change to the test flag takes effect on the next call.
        if (getService().isTest()) {
            return TEST_URL;
        }
        return OFFICIAL_URL;
    }
}
