// Stand-in for the Shumei anti-fraud SDK (com.ishumei.smantifraud), which no registry serves. Its
// device id comes from Shumei's server; here none answers: getDeviceId() is empty and the server-id
// callback hears an error.
package com.ishumei.smantifraud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class SmAntiFraud {
    /** Error code: the server could not be reached. */
    public static final int ERROR_NETWORK = -1;

    private static SmOption option;

    public interface IServerSmidCallback {
        void onSuccess(String deviceId);

        void onError(int errorCode);
    }

    public static class SmOption {
        private String organization;
        private String appId;
        private String publicKey;
        private Set<String> notCollect;

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }

        public void setNotCollect(Set<String> notCollect) {
            this.notCollect = notCollect;
        }
    }

    public static boolean create(Context context, SmOption smOption) {
        option = smOption;
        return true;
    }

    public static void registerServerIdCallback(IServerSmidCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onError(ERROR_NETWORK));
        }
    }

    public static String getDeviceId() {
        return "";
    }
}
