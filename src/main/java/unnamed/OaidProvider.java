/*
 * Fetches an OAID through the shuzilm SDK and reports the result to a callback, with a
 * three-second timeout posted on the main looper. The lookup starts on a worker thread 200 ms
 * after the SDK is initialised. A result that arrives first cancels the timeout; a timeout that
 * fires first reports error 500 and drops the callback, so a later result reports nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import com.xm.ark.base.utils.thread.ThreadUtils;
import com.obraren.step_obraren.StringDecoder;

public class OaidProvider {
    private OaidCallback callback;
    private Handler handler;
    /**
     * Kept so that the SDK result can cancel the pending timeout.
     */
    private Runnable timeoutRunnable;

    public OaidProvider(OaidCallback callback) {
        this.callback = callback;
    }

    /**
     * Nulling the callback after OnError(500) stops a late SDK result from reporting a second
     * outcome.
     */
    private void onTimeout() {
        if(callback == null){
            return;
        }
        callback.OnError(500);
        StringDecoder.decode("");
         callback = null;
    }
    public void fetchOaid(Context context, String appId) {
        handler = new Handler(Looper.getMainLooper());

        timeoutRunnable = () -> onTimeout();

        // Armed before init, so a stalled init or lookup still ends in OnError(500) after 3000 ms.
        handler.postDelayed(timeoutRunnable, 3000);
        Main.init(context, appId);
        Main.setConfig(StringDecoder.decode(""), StringDecoder.decode(""));
        ThreadUtils.runInGlobalWorkThreadDelay(new Runnable() {
            @Override
            public void run() {
                Main.getOpenAnmsID(context, new Listener() {
                    @Override
                    public void handler(String s) {
                        // Only the first result finds the handler set; later results skip the
                        // cancel.
                        if (handler != null) {
                            handler.removeCallbacks(timeoutRunnable);
                            timeoutRunnable = null;
                            handler = null;
                        }
                        // An empty result or any of three fixed values counts as failure and is
                        // reported as OnError(-1).
                        if (TextUtils.isEmpty(s) || StringDecoder.decode("").equals(s)
                                || StringDecoder.decode("").equals(s)
                                || StringDecoder.decode("").equals(s)) {
                            String message = StringDecoder.decode("") + s;
                            if (callback != null) {
                                callback.OnError(-1);
                            }
                        }else {
                            String message = StringDecoder.decode("") + s;
                            if (callback != null) {
                                callback.OnOAIDAvalid(s);
                            }
                        }
                    }
                });
            }
        },200);

    }

    public interface OaidCallback{
        public void OnError(int err);
        public void OnOAIDAvalid(@NonNull String oaid);
    }

}
