/*
 * Keeps the Application and params given to init and records whether the third-party SDK started,
 * so later calls can retry. init stores both and runs nativeInit once. Subclasses override
 * nativeInit, and checkInit runs it again until it reports success.
 */
package com.xm.ark.content.base.module;

import android.app.Application;
import android.content.Context;

import com.xm.ark.content.base.ContentParams;

/**
 * 模块的公共部分：保存初始化参数，首次用到时补做初始化
 */
public abstract class BaseContentModule implements IContentModule {
    protected Application mApplication;
    protected ContentParams mContentParams;
    protected boolean mInit;

    @Override
    public void init(Application applicationContext, ContentParams params) {
        mApplication = applicationContext;
        mContentParams = params;
        mInit = nativeInit(applicationContext, params);
    }

    /**
     * @return 第三方 SDK 是否初始化成功
     */
    public boolean nativeInit(Application application, ContentParams params) {
        // The default reports failure, so a module that doesn't override this is never counted as
        // initialised.
        return false;
    }

    protected boolean checkInit() {
        // Retries only after init has supplied an Application; until then mInit stays false and no
        // retry happens.
        if (!mInit && mApplication != null) {
            mInit = nativeInit(mApplication, mContentParams);
        }
        return mInit;
    }

    @Override
    public Context getApplicationContent() {
        return mApplication;
    }
}
