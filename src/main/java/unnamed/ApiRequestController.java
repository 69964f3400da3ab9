/*
 * Base for controllers that collect statistics events and post them to an API path each subclass
 * supplies. report and flush hand work to a ReportBuffer built with this controller. onJsonResult
 * sends a JSON body as a POST through a GzipJsonRequest builder. The builder's internal listener
 * passes each response back to that same buffer.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

/**
 * 主要逻辑是  指定Api上报Request，指定上报数据后，不做任何处理
 */
abstract class ApiRequestController extends BaseNetController implements JsonResultCallback, StatsSink {

    /**
     * Built in the constructor, so it exists before report or flush can run; it is given this
     * controller, which is also the JsonResultCallback.
     */
    private final ReportBuffer handler;

    @Override
    public final void report(String eventTitle, JSONObject data) {
        handler.record(eventTitle, data);
    }

    protected ApiRequestController(Context context) {
        super(context);
        handler = new ReportBuffer(this);
    }

    @Override
    public void flush() {
        handler.flush();
    }

    @Override
    protected final String getFunName() {
        // Final, so every subclass shares one decoded function name.
        return StringDecoder.decode("");
    }

    protected abstract String getApiPath();

    @Override
    public void onJsonResult(JSONObject json) {
        // Posts the given JSON to the subclass path; the builder from createRequestBuilder adds
        // the listener that feeds the buffer.
        createRequestBuilder()
                .setUrl(getApiPath())
                .setJson(json)
                .setMethod(Request.Method.POST)
                .setResponseListener(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        StringDecoder.decode("");
                        String message = StringDecoder.decode("") + error.getMessage();
                    }
                }).build()
                .request();
    }

    /**
     * Requests built from here pass their JSON response to onReportResponse of the buffer through
     * the internal listener; mContext comes from BaseNetController.
     */
    protected final GzipJsonRequest.GzipJsonRequestBuilder createRequestBuilder() {
        return new GzipJsonRequest.GzipJsonRequestBuilder(mContext)
                .setInternalListener(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        handler.onReportResponse(jsonObject);
                    }
                });
    }
}
