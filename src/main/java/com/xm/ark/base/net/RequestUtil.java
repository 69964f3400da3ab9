/*
 * Sends a JSON request through a BaseNetController and turns the reply into a typed model for a
 * Result2 callback. The caller fills in the body through a callback. A successful response is
 * parsed with Gson into classType. A server error carrying a code becomes an empty model marked
 * unsuccessful. Any other failure produces Result2.failure().
 */
package com.xm.ark.base.net;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

import unnamed.Result2;
import unnamed.Callback3;

public class RequestUtil {

    /**
     * A null filler yields an empty body. An exception thrown by the filler is printed, and
     * whatever it had already put is still sent.
     */
    private static JSONObject creatParameter(@Nullable Callback3<JSONObject> parameter) {
        JSONObject jsonObject = new JSONObject();
        if (parameter == null) {
            return jsonObject;
        }
        try {
            parameter.accept(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static <T> void post(Object classTag, String url, Class<T> classType, Callback3<JSONObject> parameter, Callback3<Result2<T>> callback3) {

    }

    public static <T extends BaseModel> void request(
            BaseNetController controller,
            Object classTag,
            int requestMethod,
            String url,
            Class<T> classType,
            @Nullable Callback3<JSONObject> parameter,
            @NonNull Callback3<Result2<T>> callback) {
        // The URL goes through controller.getUrl, so url is relative to the controller's own host.
        controller.requestBuilder()
                .Url(controller.getUrl(url))
                .Json(creatParameter(parameter))
                .Success(new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            Gson gson = new GsonBuilder().create();
                            // Any exception while parsing, setting or casting ends in
                            // Result2.failure() rather than a partial model.
                            T data = gson.fromJson(jsonObject.toString(), classType);
                            data.setSuccess(true);
                            callback.accept(Result2.success(classType.cast(data)));
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.accept(Result2.failure());
                        }
                    }
                })
                .Fail(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // 服务器返回错误时，带上错误码回调
                        if (error instanceof QuavafenServerError) {
                            try {
                                QuavafenServerError quavafenServerError = (QuavafenServerError) error;
                                // This needs an accessible no-argument constructor on classType.
                                // If creation fails, the code falls through to Result2.failure().
                                T data = classType.newInstance();
                                data.setCode(quavafenServerError.getErrorCode());
                                data.setSuccess(false);
                                // Server errors are delivered as a success result, so callers must
                                // check the model's success flag and code to tell them apart from
                                // real data.
                                callback.accept(Result2.success(classType.cast(data)));
                                return;
                            } catch (InstantiationException e1) {
                                e1.printStackTrace();
                            } catch (IllegalAccessException e1) {
                                e1.printStackTrace();
                            }
                        }

                        callback.accept(Result2.failure());
                    }
                })
                .Method(requestMethod)
                .build()
                .request();
    }

}
