/*
 * A static logging helper controlled by one process-wide debug flag. Every d and e overload
 * returns at once unless the flag is set. When it is set, a message is built from the tag, the
 * calling file and its line number. notSupport also shows a toast when debugging is on, and
 * single-argument overloads supply a decoded default tag.
 */
package com.xm.ark.content.base;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.obraren.step_obraren.StringDecoder;

public final class ContentLog {
    /**
     * Static and shared by every caller; debug output stays off until debug(true) is called.
     */
    private static boolean debugEnabled = false;

    private ContentLog() {
        // Throws even when the constructor is reached through reflection, so the class is never
        // instantiated.
        throw new RuntimeException(ContentLog.class.getSimpleName() + StringDecoder.decode(""));
    }

    public static void debug(boolean enabled) {
        ContentLog.debugEnabled = enabled;
    }

    public static boolean isDebug() {
        return debugEnabled;
    }

    public static void d(String message) {
        d(StringDecoder.decode(""), message);
    }

    public static void d(String tag, String message) {
        if (!debugEnabled) {
            return;
        }
        buildMessage(tag);
    }

    public static void e(Throwable throwable) {
        e(StringDecoder.decode(""), throwable);
    }

    public static void e(String message) {
        e(StringDecoder.decode(""), message);
    }

    public static void e(String tag, String message) {
        if (!debugEnabled) {
            return;
        }
        buildMessage(tag);
    }

    public static void e(String tag, Throwable throwable) {
        if (!debugEnabled) {
            return;
        }
        // A throwable with no message falls back to its stack trace; one with a message goes
        // through buildMessage.
        if (TextUtils.isEmpty(throwable.getMessage())) {
            throwable.printStackTrace();
        } else {
            buildMessage(tag);
            throwable.getMessage();
        }
    }

    public static void developE(String message) {
        developE(StringDecoder.decode(""), message);
    }

    public static void developE(String tag, String message) {
    }

    public static void developE(Throwable throwable) {
        developE(StringDecoder.decode(""), throwable);
    }

    public static void developE(String tag, Throwable throwable) {
    }

    public static void developD(String message) {
        developD(StringDecoder.decode(""), message);
    }

    public static void developD(String tag, String message) {
    }

    public static void notSupport(String type) {
        notSupport(StringDecoder.decode(""), type);
    }

    public static void notSupport(String type, String message) {
        // The toast appears only in debug mode, and e then applies the same flag check again.
        if (debugEnabled) {
            ToastUtils.showSingleToast(AdSdkFacade.getApplication(), message);
        }
        e(type, message);
    }

    @NonNull
    private static String buildMessage(@Nullable String message) {
        if (message == null || message.length() == 0) {
            message = StringDecoder.decode("");
        } else {
            if (!message.startsWith(StringDecoder.decode(""))) {
                message = StringDecoder.decode("") + StringDecoder.decode("") + message;
            }
        }
        StackTraceElement caller = findCallerElement();
        if (caller != null) {
            message += StringDecoder.decode("") + caller.getFileName() + StringDecoder.decode("") + caller.getLineNumber() + StringDecoder.decode("");
        }
        return message;
    }

    // First stack frame outside this class that follows this class's own frames.
    @Nullable
    private static StackTraceElement findCallerElement() {
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        String currentClassName = ContentLog.class.getName();
        boolean isMethodStarting = false;
        // For a stack of getStackTrace, findCallerElement, buildMessage, e and then Caller.run,
        // the flag turns true at the first ContentLog frame and Caller.run is returned. If no
        // outside frame follows, the result is null.
        for (StackTraceElement stackTraceElement : stackTraceElements) {
            boolean isCurrentClass = stackTraceElement.getClassName().equals(currentClassName);
            if (isMethodStarting && !isCurrentClass) {
                return stackTraceElement;
            }
            isMethodStarting = isCurrentClass;
        }
        return null;
    }
}
