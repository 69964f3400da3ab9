/*
 * Result callback for a JuXiangWan operation: success, or failure with a message.
 */
package com.xm.ark.content.base.scene.integral.jxw;

public interface JuXiangWanListener {
    void onSuccess();

    void onError(String message);
}
