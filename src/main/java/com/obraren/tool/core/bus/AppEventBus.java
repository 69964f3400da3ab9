package com.obraren.tool.core.bus;

/**
 * 应用生命周期事件（页面创建、前后台切换等状态码）的发送端。
 */
public final class AppEventBus {

    private AppEventBus() {
    }

    public static void post(String key, int state) {
        LiveDataBus.post(key, state);
    }
}
