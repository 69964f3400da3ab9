/*
 * Handle type for a JuXiangWan scene; DefaultImpl adds no behaviour.
 */
package com.xm.ark.content.base.module.api;

public interface SceneJuXiangWanApi {

    class DefaultImpl implements SceneJuXiangWanApi {
    }
}
