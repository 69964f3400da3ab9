/*
 * Fetches settings from a server and sends reports to it through NetworkManager, using a single
 * lazily created instance. Each request URL is a decoded path that RequestParams.appendBaseUrl
 * joins to the base URL. The fetch methods pass the caller's listener straight to a GET request.
 * The upload methods build POST parameters from one of three sources: device state, a given
 * string, or a signed event record. Results reach the caller only through the IResponse or
 * UnitCallback it supplies, and reportLaunch and uploadString drop the outcome.
 */
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSONObject;
import com.android.model.bean.GroupInfoBean;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.net.NetUtil;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.NetworkManager;
import com.obraren.tool.network.RequestParams;
import com.obraren.tool.network.response.IResponse;
import com.obraren.tool.router.ProviderRouter;
import com.obraren.tool.utils.MmkvStore;

import java.util.List;
import java.util.Random;

import kotlin.Unit;

import org.json.JSONException;

/**
 * 数据上报工具
 *
 */

public class DeviceReporter {
    private static DeviceReporter instance;
    private DeviceReporter() {}

    /**
     * The first check skips the lock once the instance exists. The second check runs inside the
     * lock, so concurrent first calls create only one instance.
     */
    public static DeviceReporter getInstance() {
        if (instance == null) {
            synchronized (DeviceReporter.class) {
                if (instance == null) {
                    instance = new DeviceReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Sends the launch request only when the long read from MmkvStore under a decoded key is 0.
     * Any non-zero stored value returns early. The response is ignored on both success and
     * failure.
     */
    public void reportLaunch() {
        long launchTime = MmkvStore.getLong(StringDecoder.decode(""));
        if (launchTime != 0) {
            return;
        }

        NetworkManager.get2(RequestParams.appendBaseUrl(StringDecoder.decode("")))
                .execute(new IResponse<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response) {
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        StringDecoder.decode("");
                    }
                });
    }


    /**
     * Issues a GET and hands the parsed Boolean to the caller's listener. No state here is read or
     * changed.
     */
    public void fetchBooleanConfig(IResponse<Boolean> responseListener) {
        NetworkManager.get2(RequestParams.appendBaseUrl(StringDecoder.decode("")))
                .execute(responseListener);
    }


    /**
     * The given url is appended after a decoded prefix before the base URL is added, so it must be
     * a path fragment that follows that prefix. Despite the method name, the request is a GET.
     */
    public void postWithParam(String url, IResponse<JSONObject> responseListener) {
        NetworkManager.get2(RequestParams.appendBaseUrl(StringDecoder.decode("") + url))
                .execute(responseListener);
    }

    public void fetchConfig(IResponse<JSONObject> config) {
        NetworkManager.get2(RequestParams.appendBaseUrl(StringDecoder.decode("")))
                .execute(config);
    }

    public void fetchFlag(IResponse<Boolean> responseListener) {
        NetworkManager.get2(RequestParams.appendBaseUrl(StringDecoder.decode("")))
                .execute(responseListener);

    }

    /**
     * Collects device state and posts it as ten parameters. callBack is invoked after both success
     * and failure, so the caller continues whatever the outcome; it is skipped when null.
     */
    public void uploadDeviceInfo(Context context, UnitCallback<Unit> callBack) {

        TelephonyManager manager = (TelephonyManager) context.getSystemService(StringDecoder.decode(""));

        // sim is 1 unless the manager is null or the SIM state is absent or unknown. For example,
        // SIM_STATE_READY gives 1.
        int sim = 0;
        if (manager != null) {
            sim = manager.getSimState() == TelephonyManager.SIM_STATE_ABSENT || manager.getSimState() == TelephonyManager.SIM_STATE_UNKNOWN ? 0 : 1;
        }


        Random random = new Random();

        // Stays at -1 when the global setting is missing. Any value other than 1, including -1,
        // selects the second string below.
        int developer = -1;
        try {
            developer = Settings.Global.getInt(context.getContentResolver(), StringDecoder.decode(""));
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        // Login and network state come from the provider obtained through ProviderRouter, not from
        // this class.
        boolean isLogin = ProviderRouter.getInstance().getBpProvider().isLogin();
        boolean isConNet = ProviderRouter.getInstance().getBpProvider().isNetConnected();

        // Each boolean is sent as one of two decoded strings. Three parameters carry
        // random.nextInt(2) values, each "0" or "1", that do not come from the device.
        NetworkManager.post(RequestParams.appendBaseUrl(StringDecoder.decode("")))
                .addParam(StringDecoder.decode(""), NetUtil.isVPN() ? StringDecoder.decode("") : StringDecoder.decode(""))
                .addParam(StringDecoder.decode(""), Machine.isOpenDevelopmentSettings(context) ? StringDecoder.decode("") : StringDecoder.decode(""))
                .addParam(StringDecoder.decode(""), Machine.isOpenUsbDebug(context) ? StringDecoder.decode("") : StringDecoder.decode(""))
                .addParam(StringDecoder.decode(""), String.valueOf(random.nextInt(2)))
                .addParam(StringDecoder.decode(""), String.valueOf(random.nextInt(2)))
                .addParam(StringDecoder.decode(""), String.valueOf(random.nextInt(2)))
                .addParam(StringDecoder.decode(""), sim != 0 ? StringDecoder.decode("") : StringDecoder.decode(""))
                .addParam(StringDecoder.decode(""), isLogin ? StringDecoder.decode("") : StringDecoder.decode(""))
                .addParam(StringDecoder.decode(""), isConNet ? StringDecoder.decode("") : StringDecoder.decode(""))
                .addParam(StringDecoder.decode(""), developer == 1 ? StringDecoder.decode("") : StringDecoder.decode(""))
                .execute(new IResponse<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        if (callBack != null) {
                            callBack.invoke();
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        if (callBack != null) {
                            callBack.invoke();
                        }

                    }
                });
    }


    /**
     * Posts data as a single parameter. Both callbacks only decode strings and discard them, so
     * the result has no effect and the caller is never told of it.
     */
    public void uploadString(String data) {
        NetworkManager.post(RequestParams.appendBaseUrl(StringDecoder.decode("")))
                .addParam(StringDecoder.decode(""), data)
                .execute(new IResponse<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");

                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {

                        StringDecoder.decode("");
                        StringDecoder.decode("");

                    }
                });
    }


    /**
     * Builds a JSON record with the event name, the start/end flag, the current time in
     * milliseconds and a foreground flag. The record is signed with AdSdkFacade.signRequestBody
     * and posted as one parameter, and the caller's listener receives the response.
     */
    public void uploadEvent(boolean startOrEnd, String eventName, boolean isForeground, IResponse<Object> unit) {

        org.json.JSONObject object = new org.json.JSONObject();
        try {
            object.put(StringDecoder.decode(""), eventName);
            object.put(StringDecoder.decode(""), startOrEnd);
            object.put(StringDecoder.decode(""), System.currentTimeMillis());
            // The mapping is inverted: isForeground true is sent as 0, false as 1.
            object.put(StringDecoder.decode(""), isForeground ? 0 : 1);

            String decryptData = AdSdkFacade.signRequestBody(object.toString());

            NetworkManager.post(RequestParams.appendBaseUrl(StringDecoder.decode("")))
                    .addParam(StringDecoder.decode(""), decryptData)
                    .execute(unit);

        } catch (JSONException e) {
            // If building the record throws, nothing is posted and unit is never called back.
            e.printStackTrace();
        }
    }


    /**
     * Issues a GET and hands the parsed group list to the caller's listener unchanged.
     */
    public void fetchGroups(IResponse<List<GroupInfoBean>> responseListener) {

        NetworkManager.get2(RequestParams.appendBaseUrl(StringDecoder.decode("")))
                .execute(responseListener);
    }
}
