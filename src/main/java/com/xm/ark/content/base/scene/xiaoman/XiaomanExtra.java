/*
 * Calls the Xiaoman page makes to ask the host to finish it or to change its title.
 */
package com.xm.ark.content.base.scene.xiaoman;

/**
 * 小满页面交给宿主的功能
 */
public interface XiaomanExtra {
    void onFinishActivity();

    void onReceivedTitle(String title);
}
