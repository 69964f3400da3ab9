/*
 * Reports this process's memory use as one line of text, and separately works on an activity's
 * InputMethodManager by reflection. The constructor looks up a system service, stores the current
 * pid in a one-element array and resolves a method that takes an int array; getMemoryInfo invokes
 * that method on the service and takes the first result, and describeMemory formats it with Java
 * heap and native heap figures. When any constructor lookup fails, describeMemory returns null.
 */
package com.obraren.tool.statistics.internal.crashreport;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MemoryInfoCollector {
    private ActivityManager activityManager = null;
    private Method memoryInfoMethod = null;
    private int[] pids = null;

    /**
     * All steps share one try, so a failure at the service lookup also leaves pids and
     * memoryInfoMethod unset, and getMemoryInfo then returns null.
     */
    public MemoryInfoCollector(Context context) {
        try {
            this.activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
            this.pids = new int[]{android.os.Process.myPid()};
            this.memoryInfoMethod = Class.forName(StringDecoder.decode("")).getDeclaredMethod(StringDecoder.decode(""), int[].class);
        } catch (Exception unused) {
        }
    }

    /**
     * Tries up to four times: i runs from 1 to 4 through the try block, and reaching 5 ends the
     * loop. A pass returns once the field has been cleared; a null manager or a printed exception
     * moves on to the next pass.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            int i = 0;
            while (true) {
                i++;
                if (i != 5) {
                    try {
                        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(StringDecoder.decode(""));
                        if (inputMethodManager != null) {
                            Method method = InputMethodManager.class.getMethod(StringDecoder.decode(""), IBinder.class);
                            if (method != null) {
                                method.invoke(inputMethodManager, activity.getWindow().getDecorView().getWindowToken());
                            }
                            Field declaredField = InputMethodManager.class.getDeclaredField(StringDecoder.decode(""));
                            if (declaredField != null) {
                                declaredField.setAccessible(true);
                                // setAccessible(true) lets the write reach a non-public field, and
                                // passing null clears it on this manager instance.
                                declaredField.set(inputMethodManager, null);
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    return;
                }
            }
        }
    }

    private Debug.MemoryInfo getMemoryInfo() {
        Method method = this.memoryInfoMethod;
        if (method != null) {
            try {
                // The argument array holds only this process's pid, and element 0 of the returned
                // array is used; any failure, including an empty result, falls through to null.
                return ((Debug.MemoryInfo[]) method.invoke(this.activityManager, new Object[]{this.pids}))[0];
            } catch (Exception unused) {
            }
        }
        return null;
    }

    public String describeMemory() {
        Debug.MemoryInfo info = getMemoryInfo();
        String result;
        if (info != null) {
            String memoryText = StringDecoder.decode("") + info.dalvikPss
                    + StringDecoder.decode("")
                    + info.dalvikSharedDirty
                    + StringDecoder.decode("")
                    + info.dalvikPrivateDirty + StringDecoder.decode("")
                    + info.nativePss + StringDecoder.decode("")
                    + info.nativeSharedDirty
                    + StringDecoder.decode("")
                    + info.nativePrivateDirty + StringDecoder.decode("")
                    + info.otherPss + StringDecoder.decode("")
                    + info.otherSharedDirty + StringDecoder.decode("")
                    + info.otherPrivateDirty + StringDecoder.decode("");
            long totalMemory = Runtime.getRuntime().totalMemory();
            long freeMemory = Runtime.getRuntime().freeMemory();
            // Runtime reports bytes, and dividing twice by 1024 gives megabytes, so 8388608 bytes
            // gives 8.0; used is total minus free. The free figure is divided only once, so it is
            // in kilobytes.
            String withTotal = memoryText + StringDecoder.decode("")
                    + totalMemory / 1024.0F / 1024.0F + StringDecoder.decode("");
            String withUsed = withTotal + StringDecoder.decode("")
                    + (totalMemory - freeMemory) / 1024.0F / 1024.0F + StringDecoder.decode("");
            String withFree = withUsed + StringDecoder.decode("") + freeMemory / 1024.0F
                    + StringDecoder.decode("");
            // native heap sizes in KB
            long nativeHeapSize = Debug.getNativeHeapSize() >> 10;
            long nativeHeapAllocated = Debug.getNativeHeapAllocatedSize() >> 10;
            long nativeHeapFree = Debug.getNativeHeapFreeSize() >> 10;
            result = withFree + StringDecoder.decode("") + nativeHeapSize
                    + StringDecoder.decode("") + nativeHeapAllocated
                    + StringDecoder.decode("") + nativeHeapFree
                    + StringDecoder.decode("");
        } else {
            result = null;
        }
        return result;
    }
}
