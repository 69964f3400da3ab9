/*
 * Sends requests through a Volley RequestQueue and decodes replies into the caller's IResponse
 * type. execute maps the ResponseData fields to a CommonJsonRequest and queues it. On success,
 * parseResponse picks a list or single-bean ResponseBean type from the callback's generic
 * declaration. It then parses the JSON with fastjson and passes the data to onSuccess. Every
 * Volley or parse failure goes through ErrorMapper to onFailure.
 */
package com.obraren.tool.network.volley;

import android.app.Application;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.core.BaseExecutor;
import com.obraren.tool.network.core.ResponseBean;
import com.obraren.tool.network.response.IResponse;

import java.lang.reflect.ParameterizedType;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RequestHandle;
import unnamed.ResponseData;

public class VolleyExecutor extends BaseExecutor {
    private final RequestQueue queue;

    /**
     * 通过构造方法传入的 Application 创建 volley 的 RequestQueue
     */
    public VolleyExecutor(Application app) {
        queue = Volley.newRequestQueue(app);
    }

    private final RequestQueue.RequestFilter filter = request -> true;

    @Override
    public <T> RequestHandle execute(ResponseData responseData, IResponse<T> responseCallback) {
        // getCode supplies the HTTP method, getMessage the URL, getExtras the JSON body and
        // getHeaders the header extras; the two listeners run later, when Volley delivers the
        // result.
        CommonJsonRequest request = new CommonJsonRequest(toVolleyMethod(responseData.getCode())
                , prepareUrl(responseData.getMessage())
                , toJsonObject(responseData.getExtras())
                , prepareParams(responseData.getHeaders())
                , (JSONObject response) -> parseResponse(responseCallback, response)
                , (VolleyError error) -> deliverErrorResponse(responseCallback, error));
        queue.add(request);
        // The executor itself is returned as the handle, since NetworkExecutor extends
        // RequestHandle.
        return this;
    }

    /**
     * 将网络库的 Http 请求 Method 映射到 Volley 的请求参数
     *
     * @param httpMethod 网络库的 Http 请求 Method
     */
    private int toVolleyMethod(int httpMethod) {
        // For example, 2 becomes POST, while any code outside 1 to 4, including 0, falls back to
        // TRACE.
        switch (httpMethod) {
            case 1:
                return Request.Method.GET;
            case 2:
                return Request.Method.POST;
            case 3:
                return Request.Method.PUT;
            case 4:
                return Request.Method.DELETE;
            default:
                return Request.Method.TRACE;
        }
    }

    /**
     * 将网络库中的 ResponseData 数据映射到 volley 的请求参数
     *
     * @param data 抽象封装的 Http 请求参数
     */
    private JSONObject toJsonObject(HashMap<String, Object> data) {
        JSONObject object = new JSONObject();
        if (data != null) {
            for (String key : data.keySet()) {
                try {
                    object.put(key, data.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // The copied entries are nested under a single wrapper key, so a null or empty map still
        // yields a wrapper holding an empty object.
        JSONObject requestData = new JSONObject();
        try {
            requestData.put(StringDecoder.decode("SVRHVQ=="), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestData;
    }

    private <T> void deliverErrorResponse(IResponse<T> response, VolleyError error) {
        deliverFailure(response, error);
    }

    private <T> void parseResponse(IResponse<T> response, JSONObject json) {
        try {
            boolean isList = false;
            // Only a JSONArray under the wrapper key selects the list type; a missing key or any
            // other value uses the single-bean type.
            if (json.has(StringDecoder.decode("SVRHVQ=="))) {
                Object obj = json.get(StringDecoder.decode("SVRHVQ=="));
                isList = obj instanceof JSONArray;
            }
            ParameterizedType clazzType = isList ? resolveListType(response) : resolveBeanType(response);
            // Both fastjson and org.json exceptions are mapped to a ParseError, so malformed
            // payloads reach onFailure instead of escaping the listener.
            ResponseBean<T> bean = JSON.parseObject(json.toString(), clazzType);
            deliverSuccess(response, bean);
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
            deliverFailure(response, new ParseError());
        } catch (JSONException e) {
            e.printStackTrace();
            deliverFailure(response, new ParseError());
        }
    }

    private <T> void deliverSuccess(IResponse<T> iResponse, ResponseBean<T> response) {
        // A null callback silently discards the result, here and in deliverFailure.
        if (iResponse != null) {
            iResponse.onSuccess(response.data);
        }
    }

    private <T> void deliverFailure(IResponse<T> iResponse, VolleyError error) {
        if (iResponse != null) {
            Pair<String, String> pair = ErrorMapper.mapError(error);
            iResponse.onFailure(pair.first, pair.second);
        }
    }
}
