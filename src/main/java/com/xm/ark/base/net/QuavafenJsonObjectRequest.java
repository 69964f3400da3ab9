/*
 * Volley request that sends a JSON body, gunzips the reply into a JSONObject and then checks a
 * status field. When the status equals the configured success code, only a nested object reaches
 * the listener. Otherwise a QuavafenServerError with the code and message goes to the error
 * listener. A header-parameter string, with one key removed at construction, replaces Volley's
 * headers when it is non-empty.
 */
package com.xm.ark.base.net;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.xm.ark.base.utils.FileUtil;
import com.xm.ark.base.utils.log.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class QuavafenJsonObjectRequest extends JsonObjectRequest {

    public static final int STATUS_SUCCESS = 0;

    public static final int STATUS_SERVER_HANDLE_ERROR = -1;

    public static final int STATUS_BUSINESS_HANDLE_ERROR = -2;

    public static final int STATUS_OVERDUE = -3;

    public static final int STATUS_REGISTER = -4;

    /**
     * Status value that deliverResponse treats as success; it starts at STATUS_SUCCESS (0) and the
     * constructor replaces it with its argument.
     */
    private int mSuccessCode = STATUS_SUCCESS;
    private String mHeaderStr;

    public QuavafenJsonObjectRequest(int method, String url, JSONObject jsonRequest, String headParameter,
                                     Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this(method, url, jsonRequest, headParameter, listener, errorListener, STATUS_SUCCESS);
    }

    public QuavafenJsonObjectRequest(int method, String url, JSONObject jsonRequest, String headParameter,
                                     Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, int successCode) {
        super(method, url, jsonRequest, listener, errorListener);
        mHeaderStr = headParameter;
        try {
            // The header string is parsed only to drop one decoded key. If it is not valid JSON,
            // the exception is printed and mHeaderStr keeps the raw string.
            JSONObject jsonObject = new JSONObject(mHeaderStr);
            if (jsonObject.has(StringDecoder.decode(""))) {
                jsonObject.remove(StringDecoder.decode(""));
                // The header is re-serialised only when the key was present, so an unchanged
                // header keeps its original text.
                mHeaderStr = jsonObject.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mSuccessCode = successCode;
    }

    @Override
    public byte[] getBody() {
        return super.getBody();
    }

    @Override
    public String getBodyContentType() {
        return StringDecoder.decode("");
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A non-empty header string gives a map with that single entry, so the parent's headers
        // are not sent; a null or empty string falls back to them.
        if (!TextUtils.isEmpty(mHeaderStr)) {
            Map<String, String> headers = new HashMap<>();
            headers.put(StringDecoder.decode(""), mHeaderStr);
            return headers;
        } else {
            return super.getHeaders();
        }
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Reply bytes are treated as gzip data, and any exception from unzipping or JSON
            // parsing is returned as a ParseError instead of being thrown.
            String json = FileUtil.getUnZipString(response.data);
            return Response.success(
                    new JSONObject(json),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        try {
            // optInt yields 0 when the field is missing or not numeric. With the default success
            // code 0, a reply without a status field therefore counts as success.
            int statusCode = response.optInt(StringDecoder.decode(""));
            if (statusCode == mSuccessCode) {
                // Only the nested object is passed on; optJSONObject gives null when that field is
                // absent or not an object, so the listener can receive null.
                super.deliverResponse(response.optJSONObject(StringDecoder.decode("")));
            } else {
                String message = response.optString(StringDecoder.decode(""));
                QuavafenServerError serverError = new QuavafenServerError();
                serverError.setErrorCode(statusCode);
                serverError.setMessage(message);
                deliverError(serverError);
            }
        } catch (Exception je) {
            if (LogUtils.isLogEnable()) {
                je.printStackTrace();
            }
            // Any exception raised above, including one thrown by the listener itself, is reported
            // as a ParseError carrying the original stack trace.
            ParseError toDeliver = new ParseError(je);
            toDeliver.setStackTrace(je.getStackTrace());
            deliverError(toDeliver);
        }
    }


}
