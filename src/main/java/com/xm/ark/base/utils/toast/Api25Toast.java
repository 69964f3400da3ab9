/*
 * Patches a Toast by reaching into its private state through reflection. The static block looks up
 * two fields once, when the class loads: a field of Toast, and a field on that field's own type.
 * hook then wraps the Handler stored in the second field in an Api25ToastTnSafelyHandlerWarpper.
 */
package com.xm.ark.base.utils.toast;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;

public class Api25Toast extends Toast {
    private static Field sField_TN;
    private static Field sField_TN_Handler;

    static {
        // If either lookup fails, the exception is dropped and the fields that were not resolved
        // stay null, so a later hook call fails inside its own try and only prints the trace.
        try {
            // toast的隐藏变量
            sField_TN = Toast.class.getDeclaredField(StringDecoder.decode(""));
            sField_TN.setAccessible(true);
            sField_TN_Handler = sField_TN.getType().getDeclaredField(StringDecoder.decode(""));
            sField_TN_Handler.setAccessible(true);
        } catch (Exception e) {
        }
    }

    public Api25Toast(Context context) {
        super(context);
    }

    /**
     * Toast 补丁
     */
    public static void hook(Toast toast) {
        try {
            // Both steps read instance state, so they must run on the given toast before it is
            // shown for the replacement Handler to take effect.
            Object tn = sField_TN.get(toast);
            // 用安全的 Handler 包装替换原 Handler，避免应用崩溃
            Handler handler = (Handler) sField_TN_Handler.get(tn);
            sField_TN_Handler.set(tn, new Api25ToastTnSafelyHandlerWarpper(handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
