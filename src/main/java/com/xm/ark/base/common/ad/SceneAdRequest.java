/*
 * Adds an ad product id, fixed at construction, to the inherited entrance and source. Path values
 * come from the parent's no-argument constructor, from a given SceneAdPath, or from another
 * request. Values copied from a path or another request go through the parent's setters, so null
 * or empty values become DEFAULT_VALUE.
 */
package com.xm.ark.base.common.ad;

import androidx.annotation.NonNull;

import com.obraren.step_obraren.StringDecoder;

/**
 *  广告请求对象
 *
 *  包含广告id，及页面入口跟渠道
 */
public class SceneAdRequest extends SceneAdPath {
    private final String adProductId;

    /**
     * @param adProductId 广告编号
     */
    public SceneAdRequest(String adProductId) {
        this.adProductId = adProductId;
    }

    /**
     * @param adProductId 广告编号
     * @param adPath      广告统计信息
     */
    public SceneAdRequest(String adProductId, SceneAdPath adPath) {
        this.adProductId = adProductId;
        // A null adPath leaves the values set by the implicit no-argument parent constructor
        // unchanged.
        setAdPath(adPath);
    }

    /**
     * @param adProductId 广告标识id
     * @param adRequest   广告统计信息
     */
    public SceneAdRequest(String adProductId, SceneAdRequest adRequest) {
        // adRequest must be non-null. Only its entrance and source are copied; the product id
        // comes from the first argument.
        this(adProductId);
        setActivityEntrance(adRequest.getActivityEntrance());
        setActivitySource(adRequest.getActivitySource());
    }

    /**
     * 获取对应场景专用id
     */
    public String getAdProductId() {
        return adProductId;
    }

    public String getSceneAdIdInt() {
        return adProductId;
    }

    public void setAdPath(SceneAdPath adPath) {
        if (adPath != null) {
            setActivityEntrance(adPath.getActivityEntrance());
            setActivitySource(adPath.getActivitySource());
        }
    }

    @NonNull
    @Override
    public String toString() {
        // The output puts the product id before the parent's entrance and source text.
        String adPathString = super.toString();
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(""));
        builder.append(adProductId);
        builder.append(StringDecoder.decode(""));
        builder.append(adPathString);
        return builder.toString();
    }
}
