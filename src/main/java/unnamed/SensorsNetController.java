/*
 * Network controller whose API path is the host that getHostXmsensors resolves for a fixed key;
 * everything else comes from ApiRequestController.
 */
package unnamed;

import android.content.Context;

import com.obraren.step_obraren.StringDecoder;

public final class SensorsNetController extends ApiRequestController {

    private static final String hostKey = StringDecoder.decode("");

    public SensorsNetController(Context context) {
        super(context);
    }

    /**
     * 获取Api path
     *
     * @return Api path
     */
    @Override
    protected String getApiPath() {
        return getHostXmsensors(hostKey);
    }
}
