/*
 * Lazily created singleton that sends push id requests through the shared network layer. Each call
 * builds one request and delivers its result to the given callback.
 */
package unnamed;

import android.content.Context;

import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.RequestParams;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.utils.ConfigUtils;

/**
 * the push_id api class
 */
public class PushIdApi {

    /**
     * The volatile field and the double null check let only the first caller build the instance,
     * and later callers see it without locking.
     */
    private static volatile PushIdApi instance;
    private final boolean debugEnabled = ConfigUtils.isDebug();
    private final String className = PushIdApi.class.getSimpleName();

    /**
     * The context is not kept, so whatever context the first getInstance call passes has no
     * lasting effect.
     */
    private PushIdApi(Context context) {
    }

    public static PushIdApi getInstance(Context context) {
        if (instance == null) {
            synchronized (PushIdApi.class) {
                if (instance == null) {
                    instance = new PushIdApi(context);
                }
            }
        }
        return instance;
    }

    /**
     * 上传pushId 接口
     */
    public void postPushId(int type, String pushId, IResponse<Object> iResponse) {
        NetworkManager.request(RequestParams.buildApiUrl("push-service-api/api/pushId/post"))
                .addParam("pushId", pushId)
                .addParam("type", type)
                .execute(iResponse);
    }

    public void checkPushId(int type, IResponse<String> iResponse) {
        NetworkManager.request(RequestParams.buildApiUrl("push-service-api/api/pushId/checkCS"))
                .addParam("type", type)
                .execute(iResponse);
    }

}
