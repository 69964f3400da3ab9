/*
 * Contract for module services, each given the Application through init.
 */
package com.xm.ark.base.services.base;

import android.app.Application;

/**
 * 模块服务接口，由 ModuleService 创建并初始化
 */
public interface IModuleService {

    void init(Application application);
}
