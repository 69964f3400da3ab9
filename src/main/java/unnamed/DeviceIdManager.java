/*
 * Keeps a device identifier from the SmAntiFraud SDK cached in MMKV storage and serves it through
 * a process-wide singleton. The constructor loads the last cached value. init configures and
 * starts the SDK and registers a server callback that updates the cache when a new valid id
 * arrives. After init, each getDeviceId call returns the current value at once and may also start
 * a background poll of the SDK; polls are throttled, run one at a time and stop once a valid id is
 * seen.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ishumei.smantifraud.SmAntiFraud;
import com.xm.ark.adcore.utils.common.MmkvProvider;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.obraren.step_obraren.StringDecoder;

import java.util.HashSet;
import java.util.Set;

public class DeviceIdManager {
    /**
     * volatile is required for the double-checked locking in getInstance to publish a fully built
     * instance.
     */
    private static volatile DeviceIdManager instance;
    /**
     * Written from the SDK callback and the worker thread, so it is volatile for readers of
     * getDeviceId. It stays empty until a cached or fetched id exists.
     */
    private volatile String deviceId = "";
    private static final String deviceIdKey = StringDecoder.decode("");
    // 组织标识
    private static final String organization = StringDecoder.decode("");
    // 公钥
    private static final String publicKey = StringDecoder.decode("");
    private long lastRequestTime;
    /**
     * Stays false when init returns early on a blank appId, so getDeviceId then never polls.
     */
    private boolean initialized = false;

    public DeviceIdManager() {
        deviceId = MmkvProvider.getMmkv(StringDecoder.decode("")).getString(StringDecoder.decode(""), "");
    }

    public static DeviceIdManager getInstance() {
        if (instance == null) {
            synchronized (DeviceIdManager.class) {
                if (instance == null) {
                    instance = new DeviceIdManager();
                }
            }
        }
        return instance;
    }

    public String getDeviceId(){
        if(initialized){
            requestDeviceIdAsync();
        }
        return deviceId;
    }


    public void init(Context context,String appId) {
        // With a blank appId the SDK is neither created nor given a callback; callers keep getting
        // the cached value.
        if (TextUtils.isEmpty(appId)) {
            return;
        }

        SmAntiFraud.SmOption option = new SmAntiFraud.SmOption();
        option.setOrganization(organization);
        option.setAppId(appId);
        option.setPublicKey(publicKey);
        Set<String> set = new HashSet<>();
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));
        // The two decoded entries are excluded from what the SDK collects.
        option.setNotCollect(set);
        SmAntiFraud.create(context, option);
        // 注册获取服务端设备标识的回调
        SmAntiFraud.registerServerIdCallback(new SmAntiFraud.IServerSmidCallback() {
            @Override
            public void onSuccess(String deviceId) {
                // Only a valid id that differs from the current one is stored, so an invalid reply
                // never overwrites a stored id and a repeated id skips the write.
                if (isValidDeviceId(deviceId) && !deviceId.equals(DeviceIdManager.this.deviceId)) {
                    DeviceIdManager.this.deviceId = deviceId;
                    MmkvProvider.getMmkv(StringDecoder.decode("")).putString(StringDecoder.decode(""), deviceId);
                }
            }

            @Override
            public void onError(int errorCode) {
            }
        });
        lastRequestTime = SystemClock.elapsedRealtime();
        initialized = true;
    }


    private volatile boolean fetching = false;
    private volatile boolean deviceIdBlocked = false;

    private void requestDeviceIdAsync() {
        //最快每2秒请求一次
        if ((SystemClock.elapsedRealtime() - lastRequestTime) < 2000) {
            return;
        }
        // At most one fetch runs at a time; fetchDeviceId clears the flag when it ends.
        if (fetching) {
            return;
        }
        // Once a valid id has been fetched, no further polls start.
        if (deviceIdBlocked) {
            return;
        }
        fetching = true;
        CommonCachedExecutors.runInThread(this::fetchDeviceId);
    }

    private boolean isValidDeviceId(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        }
        // An id is invalid if it is empty or starts with the decoded prefix.
        return !deviceId.startsWith(StringDecoder.decode(""));
    }

    private void fetchDeviceId(){
        String deviceId = SmAntiFraud.getDeviceId();
        boolean isValidDeviceId = isValidDeviceId(deviceId);
        if (isValidDeviceId) {
            //正常值停止请求
            deviceIdBlocked = true;
        }
        //不能覆盖正常值
        if (isValidDeviceId && !deviceId.equals(this.deviceId)) {
            this.deviceId = deviceId;
            MmkvProvider.getMmkv(StringDecoder.decode("")).putString(deviceIdKey, deviceId);
        }
        // Cleared last, so a later getDeviceId can start another poll unless a valid id has
        // blocked polling.
        fetching = false;
    }

}
