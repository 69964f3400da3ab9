/*
 * Launches the Xiaoman or JuXiangWan scene for a session id and returns its API.
 */
package com.xm.ark.content.base.module.api;

public interface SceneApi {
    SceneXiaomanApi launchXiaoman(String sessionId);

    SceneJuXiangWanApi launchJuXiangWan(String sessionId);
}
