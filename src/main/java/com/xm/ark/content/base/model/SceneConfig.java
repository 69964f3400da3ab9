/*
 * Serializable holder for one scene's ids, ad slot ids and platform name. Only placeId has a
 * getter; the other fields are read directly.
 */
package com.xm.ark.content.base.model;

import java.io.Serializable;

/**
 * 场景（小满、聚享玩）配置
 */
public class SceneConfig implements Serializable {
    public String id;
    public String sceneId;
    public String placeId;
    public String adId;
    public String adInsertId;
    public String platformName;

    public String getPlaceId() {
        return placeId;
    }
}
