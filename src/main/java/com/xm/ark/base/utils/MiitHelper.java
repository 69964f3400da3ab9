package com.xm.ark.base.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.obraren.step_obraren.StringDecoder;

public class MiitHelper {

    /**
     * 未获取到oaid超时的标志
     */
    public static final int CODE_TIMEOUT = 500;
    /**
     * 获取oaid成功的标志
     */
    public static final int CODE_SUCCESS = 200;

    /**
     * 超时时长
     */
    private final static long requestOAIDTimeout = 10 * 1000;
    private AppIdsUpdater _listener;
    private Handler requestOAIDHandler;
    private Runnable requestOAIDTimeoutRunnable;


    public MiitHelper(AppIdsUpdater onOAIDListener) {
        _listener = onOAIDListener;
    }

    @SuppressWarnings("ConstantConditions")
    private int CallFromReflect(Context context) {
        return MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean supported, IdSupplier supplier) {
                if (null != supplier && supplier.isSupported() && !TextUtils.isEmpty(supplier.getOAID())) {

                    String oaid = supplier.getOAID();

                    if (null != _listener) {
                        if (null != requestOAIDHandler) {
                            requestOAIDHandler.removeCallbacks(requestOAIDTimeoutRunnable);
                            requestOAIDTimeoutRunnable = null;
                            requestOAIDHandler = null;
                        }

                        if (null != _listener) {
                            _listener.OnOAIDAvalid(oaid);
                        }

                        String strLog = StringDecoder.decode("") + oaid;
                    }
                } else {

                    // 未获取到oaid
                    if (null != requestOAIDHandler) {
                        requestOAIDHandler.removeCallbacks(requestOAIDTimeoutRunnable);
                        requestOAIDTimeoutRunnable = null;
                        requestOAIDHandler = null;
                    }

                    if (null != _listener) {
                        _listener.OnError(1008612);
                    }
                }
            }
        });
    }

    /**
     * 调用获取oaid接口
     */
    public void getDeviceIds(Context context) {
        requestOAIDHandler = new Handler(Looper.getMainLooper());
        requestOAIDTimeoutRunnable = () -> {
            if (_listener == null) {
                return;
            }
            _listener.OnError(CODE_TIMEOUT);

            String logStr = StringDecoder.decode("");

            _listener = null;
        };
        requestOAIDHandler.postDelayed(requestOAIDTimeoutRunnable, requestOAIDTimeout);

        int errCode = 1008615;

        try {

            errCode = CallFromReflect(context);

        } catch (Exception ignore) {
        }

        switch (errCode) {
            case 1008611:
            case 1008612:
            case 1008613:
            case 1008615: {
                // 初始化出现异常/不支持的设备或厂商
                if (null != _listener) {

                    if (null != requestOAIDHandler) {
                        requestOAIDHandler.removeCallbacks(requestOAIDTimeoutRunnable);
                        requestOAIDTimeoutRunnable = null;
                        requestOAIDHandler = null;
                    }

                    String strLog = StringDecoder.decode("");
                    strLog = StringDecoder.decode("");
                    _listener.OnError(errCode);
                }
            }
            break;
        }
    }


    public interface AppIdsUpdater {
        void OnOAIDAvalid(@NonNull String oaid);

        void OnError(int resultCode);
    }
}
