package com.xm.ark.ext;

import android.net.LocalServerSocket;

import com.xm.ark.adcore.core.AdSdkFacade;

import java.io.IOException;

/**
 * Virtual environment (app clone) check: the app holds a local socket named after its package; when
 * that name is taken already, another copy of the app runs on the device and the callback hears it.
 */
public final class VirtualApkCheckUtil {

    public interface VirtualCheckCallback {
        void findSuspect();
    }

    private static final VirtualApkCheckUtil INSTANCE = new VirtualApkCheckUtil();

    private LocalServerSocket serverSocket;

    public static VirtualApkCheckUtil getSingleInstance() {
        return INSTANCE;
    }

    public synchronized void checkByCreateLocalServerSocket(VirtualCheckCallback callback) {
        if (serverSocket != null) {
            return;
        }
        try {
            serverSocket = new LocalServerSocket(AdSdkFacade.getApplication().getPackageName());
        } catch (IOException e) {
            if (callback != null) {
                callback.findSuspect();
            }
        }
    }
}
