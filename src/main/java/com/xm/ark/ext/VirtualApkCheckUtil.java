/*
 * Process-wide singleton that binds a local server socket named after the package. If binding
 * fails, the callback is told a virtual environment was detected.
 */
package com.xm.ark.ext;

import android.net.LocalServerSocket;

import com.blankj.utilcode.util.Utils;

import java.io.IOException;

/**
 * 虚拟环境（应用多开）检测：以包名为名建本地 socket，同一应用的另一份已在运行、占着这个名字时建不成。
 */
public class VirtualApkCheckUtil {

    public interface Callback {
        /** 检测到虚拟环境 */
        void onDetected();
    }

    private static final VirtualApkCheckUtil INSTANCE = new VirtualApkCheckUtil();

    /** 本进程占着的 socket，进程存活期间一直持有 */
    private LocalServerSocket localServerSocket;

    public static VirtualApkCheckUtil getSingleInstance() {
        return INSTANCE;
    }

    public synchronized void checkByCreateLocalServerSocket(Callback callback) {
        // Once bound, later checks return immediately without a callback, because this process
        // already holds the name.
        if (localServerSocket != null) {
            return;
        }
        try {
            localServerSocket = new LocalServerSocket(Utils.getApp().getPackageName());
        } catch (IOException e) {
            if (callback != null) {
                callback.onDetected();
            }
        }
    }
}
