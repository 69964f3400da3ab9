/*
 * Sends JSON requests through one shared, lazily built OkHttpClient and reports results through
 * Volley listener types on the UI thread. request copies the common header JSON from
 * NetSeverUtils, adds a timestamp and a signature, and sends it as a single header. When a payload
 * is given, it is wrapped under one key, encoded and posted; without one the request stays a GET.
 * The response body is decoded and parsed as JSON, and its integer code decides whether the
 * success listener or the error listener is called. printError and printSuccess build log text
 * only when logging is enabled.
 */
package com.xm.ark.base.net.okhttp;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.QuavafenServerError;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.encode.EncodeUtils;
import com.obraren.step_obraren.StringDecoder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * okhttp 请求
 */
public class OkhttpNetRequest {
    protected static final String TAG = StringDecoder.decode("");
    /**
     * Created on the first call to newOkHttpClient and reused by every later request, so all calls
     * share one connection pool and one listener factory.
     */
    private static OkHttpClient sOkHttpClient;

    public static OkHttpClient newOkHttpClient() {
        if (sOkHttpClient == null) {
            // Uses a 30-second connect timeout and a per-call event listener from
            // NetworkOkhttpListener. Retrying on connection failure lets OkHttp try the request
            // again when a connection attempt fails.
            sOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .eventListenerFactory(NetworkOkhttpListener.get())
                    .retryOnConnectionFailure(true)
                    .build();
        }
        return sOkHttpClient;
    }

    /**
     * Assembles the method, URL, payload, header JSON and exception message. The ternary puts an
     * empty string in place of a null payload, where plain concatenation would add the text
     * "null".
     */
    private static void printError(@NonNull Call call, String header, JSONObject dataObject, Exception e) {
        if (LogUtils.isLogEnable()) {
            StringBuilder errorLog = new StringBuilder();
            errorLog.append(StringDecoder.decode(""));
            errorLog.append(StringDecoder.decode(""));
            //请求体信息
            Request request = call.request();
            String method = StringDecoder.decode("") + request.method();
            errorLog.append(method);

            String url = StringDecoder.decode("") + request.url();
            errorLog.append(url);

            errorLog.append(StringDecoder.decode("") + (dataObject == null ? "" : dataObject.toString()));

            String headerLine = StringDecoder.decode("") + header;
            errorLog.append(headerLine);
            //错误信息
            String message = StringDecoder.decode("") + e.getMessage();
            errorLog.append(message);
            errorLog.append(StringDecoder.decode(""));
        }
    }

    /**
     * Uses the same layout as printError but appends the parsed response JSON. It is called both
     * for code 0 and for server-reported errors.
     */
    private static void printSuccess(@NonNull Call call, String header, JSONObject dataObject, JSONObject responseObject) {
        if (LogUtils.isLogEnable()) {
            StringBuilder errorLog = new StringBuilder();
            errorLog.append(StringDecoder.decode(""));
            errorLog.append(StringDecoder.decode(""));
            //请求体信息
            Request request = call.request();
            String method = StringDecoder.decode("") + request.method();
            errorLog.append(method);

            String url = StringDecoder.decode("") + request.url();
            errorLog.append(url);

            errorLog.append(StringDecoder.decode("") + (dataObject == null ? "" : dataObject.toString()));

            String headerLine = StringDecoder.decode("") + header;
            errorLog.append(headerLine);
            //返回信息
            String body = StringDecoder.decode("") + responseObject;
            errorLog.append(body);
            errorLog.append(StringDecoder.decode(""));
        }
    }

    /**
     * 网络请求
     * @param url           网络请求URL
     * @param dataObject    网络请求参数
     * @param listener      请求结果
     * @param errorListener 出错回调
     */
    public static void request(Context context, String url, JSONObject dataObject,
                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject pheadJson = NetSeverUtils.getPheadJson(context);
        try {
            // The timestamp is added before signing so that the signature covers it. The signature
            // is added afterwards, so it is not part of its own input.
            pheadJson.put(StringDecoder.decode(""), System.currentTimeMillis());
            //param 签名
            String encode = EncodeUtils.sign(pheadJson);
            pheadJson.put(StringDecoder.decode(""), encode);
        } catch (JSONException e) {
        }
        //请求头信息
        String hearerStr = pheadJson.toString();
        Headers.Builder builder = new Headers.Builder();
        // addUnsafeNonAscii accepts non-ASCII characters in the header value, which
        // Headers.Builder.add would reject with an exception.
        builder.addUnsafeNonAscii(StringDecoder.decode(""), hearerStr);

        Request.Builder requestBuilder = new Request.Builder()
                .url(url)
                .headers(builder.build());

        // With a null payload no body is set, so the builder keeps its default GET method.
        if (dataObject != null) {
            JSONObject paramObject = new JSONObject();
            try {
                // The payload is nested under one key before encoding. If put fails, the stack
                // trace is printed and the empty wrapper is encoded and sent.
                paramObject.put(StringDecoder.decode(""), dataObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //设置参数
            RequestBody body = RequestBody.create(MediaType.parse(StringDecoder.decode("")),
                    EncodeUtils.encode(paramObject.toString()));
            requestBuilder.post(body);
        }
        Request request = requestBuilder.build();
        // enqueue runs the call asynchronously and calls back on OkHttp worker threads. That is
        // why each listener call below is posted to the UI thread through ThreadUtils.
        newOkHttpClient()
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        // With no errorListener, network failures are dropped without logging or
                        // any callback.
                        if (errorListener != null) {
                            ThreadUtils.runInUIThread(() -> {
                                printError(call, hearerStr, dataObject, e);

                                errorListener.onErrorResponse(new VolleyError(e.getMessage()));
                            });
                        }
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull okhttp3.Response response) {
                        try {
                            ResponseBody responseBody = response.body();
                            if (responseBody != null) {
                                // string() reads the whole body into memory, and it can be read
                                // only once per response.
                                String encodeBody = responseBody.string();
                                // A decode or JSON parse failure jumps to the catch below and
                                // becomes a ParseError.
                                JSONObject object = new JSONObject(EncodeUtils.decode(encodeBody));
                                // optInt returns 0 when the field is missing or not a number, so a
                                // response without it counts as success.
                                int code = object.optInt(StringDecoder.decode(""));
                                if (code == 0) {//请求处理成功
                                    if (listener != null) {
                                        ThreadUtils.runInUIThread(() -> {
                                            printSuccess(call, hearerStr, dataObject, object);

                                            // optJSONObject returns null when the data field is
                                            // missing or is not an object, and the listener then
                                            // receives null.
                                            listener.onResponse(object.optJSONObject(StringDecoder.decode("")));
                                        });
                                    }
                                } else { //请求处理失败
                                    // optString returns an empty string when the message field is
                                    // missing, so the server error still carries its code.
                                    String msg = object.optString(StringDecoder.decode(""));
                                    QuavafenServerError error = new QuavafenServerError();
                                    error.setErrorCode(code);
                                    error.setMessage(msg);
                                    if (errorListener != null) {
                                        ThreadUtils.runInUIThread(() -> {
                                            printSuccess(call, hearerStr, dataObject, object);

                                            errorListener.onErrorResponse(error);
                                        });
                                    }
                                }
                            } else {
                                // A response without a body is reported as a ParseError that wraps
                                // a NullPointerException. The stack trace is copied so it points
                                // to this branch.
                                NullPointerException e = new NullPointerException(StringDecoder.decode(""));
                                VolleyError volleyError = new ParseError(e);
                                volleyError.setStackTrace(e.getStackTrace());
                                if (errorListener != null) {
                                    ThreadUtils.runInUIThread(() -> {
                                        printError(call, hearerStr, dataObject, e);

                                        errorListener.onErrorResponse(volleyError);
                                    });
                                }
                            }
                        } catch (Exception e) {
                            if (LogUtils.isLogEnable()) {
                                e.printStackTrace();
                            }
                            // Any exception thrown while reading, decoding or parsing the
                            // response, including an IOException from string(), is reported to the
                            // error listener as a ParseError.
                            VolleyError volleyError = new ParseError(e);
                            volleyError.setStackTrace(e.getStackTrace());
                            if (errorListener != null) {
                                ThreadUtils.runInUIThread(() -> {
                                    printError(call, hearerStr, dataObject, e);

                                    errorListener.onErrorResponse(volleyError);
                                });
                            }
                        }
                    }
                });
    }
}
