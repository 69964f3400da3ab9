/*
 * Wraps three calls to one server module behind the shared network controller. Each public method
 * resolves a URL through getUrl, fills a JSON body and hands it to the shared request builder with
 * the caller's success and error listeners. The methods differ only in HTTP method (POST, GET or
 * PUT) and in which fields they send. Replies arrive asynchronously through the listeners. An
 * exception thrown while building the body or the request is printed here rather than passed to
 * errorListener.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.xm.ark.base.net.BaseNetController;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONObject;

public class AdConfigNetController extends BaseNetController {
    private final String logTag = AdConfigNetController.class.getSimpleName();

    public AdConfigNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        // Module name hook for the base controller; the value is decoded on every call.
        return StringDecoder.decode("");
    }

    /**
     * 以 POST 请求上报数据，num 大于 0 时才携带
     */
    public void uploadEvent(int type, int num, String time, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        // The URL is resolved outside the try, so an exception from getUrl reaches the caller
        // instead of being printed below.
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put(StringDecoder.decode(""), type);
            if (num > 0) {
                jsonObj.put(StringDecoder.decode(""), num);
            }
            // A null time leaves the field out of the body, since JSONObject.put with a null value
            // removes the key.
            jsonObj.put(StringDecoder.decode(""), time);
            requestBuilder()
                    .Url(url)
                    .Json(jsonObj)
                    .Success(successListener)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void fetchConfig(Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            // The body stays an empty JSON object, so this GET carries no parameters beyond the
            // URL.
            JSONObject jsonObj = new JSONObject();
            requestBuilder()
                    .Url(url)
                    .Json(jsonObj)
                    .Success(successListener)
                    .Fail(errorListener)
                    .Method(Request.Method.GET)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Unlike uploadEvent, num is always sent, including zero or negative values, and the request
     * goes out as PUT.
     */
    public void uploadStat( int type,  int num,  String time,  Response.Listener<JSONObject> successListener,  Response.ErrorListener errorListener) {
        String url = getUrl(StringDecoder.decode(""));
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put(StringDecoder.decode(""), type);
            jsonObj.put(StringDecoder.decode(""), num);
            jsonObj.put(StringDecoder.decode(""), time);
            requestBuilder()
                    .Url(url)
                    .Json(jsonObj)
                    .Success(successListener)
                    .Fail(errorListener)
                    .Method(Request.Method.PUT)
                    .build()
                    .request();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
