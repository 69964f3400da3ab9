// Stand-in for the MSA device-identifier SDK (com.bun.miitmdid, "msa_mdid"), which no registry serves.
// It reads the OAID from the phone maker's identifier service; a device without one (as under
// Robolectric) takes the SDK's "device not supported" path.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public final class MdidSdkHelper {

    /**
     * No identifier service answers here, so the listener hears "not supported" with a supplier
     * that holds no ids, and the call returns {@link ErrorCode#INIT_ERROR_DEVICE_NOSUPPORT}.
     */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        if (context == null) {
            return ErrorCode.INIT_HELPER_CALL_ERROR;
        }
        if (listener != null) {
            listener.OnSupport(false, new UnsupportedSupplier());
        }
        return ErrorCode.INIT_ERROR_DEVICE_NOSUPPORT;
    }

    private static final class UnsupportedSupplier implements IdSupplier {
        @Override
        public boolean isSupported() {
            return false;
        }

        @Override
        public String getOAID() {
            return "";
        }

        @Override
        public String getVAID() {
            return "";
        }

        @Override
        public String getAAID() {
            return "";
        }
    }
}
