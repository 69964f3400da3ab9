/*
 * Posts one claim request built from three numbers: step count, coin count and screen height.
 */
package unnamed;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.RequestParams;
import com.obraren.tool.network.response.IResponse;

import org.json.JSONObject;

/**
 * Claims the reward of a watched reward video.
 */
public class VideoRewardApi {

    /**
     * Each number goes under its own decoded parameter name, on a path appended to the base URL.
     * The reply reaches the caller only through the response callback, as a JSONObject.
     */
    public static void submit(int stepCount, int coinCount, int screenHeight, IResponse<JSONObject> response) {
        NetworkManager.post(RequestParams.appendBaseUrl(StringDecoder.decode("")))
                .addParam(StringDecoder.decode(""), stepCount)
                .addParam(StringDecoder.decode(""), coinCount)
                .addParam(StringDecoder.decode(""), screenHeight)
                .execute(response);
    }
}
