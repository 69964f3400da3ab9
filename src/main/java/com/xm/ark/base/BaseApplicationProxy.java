/*
 * Static holder: init must run before getApplication or getContext, which return null until then.
 * A later init replaces the stored Application.
 */
package com.xm.ark.base;

import android.app.Application;
import android.content.Context;

/**
 * 持有宿主 Application，供 SDK 内部取全局 Context
 */
public class BaseApplicationProxy {

    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static Context getContext() {
        return sApplication;
    }
}
