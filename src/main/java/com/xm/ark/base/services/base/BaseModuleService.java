/*
 * Base for module services: init stores the Application so subclasses can read it through
 * mApplication or getApplication.
 */
package com.xm.ark.base.services.base;

import android.app.Application;

/**
 * 模块服务的基类，保存 Application
 */
public abstract class BaseModuleService implements IModuleService {

    /**
     * Null until init runs.
     */
    protected Application mApplication;

    @Override
    public void init(Application application) {
        mApplication = application;
    }

    public Application getApplication() {
        return mApplication;
    }
}
