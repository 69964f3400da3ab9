package com.xm.ark.statistics.support;

import com.xm.ark.base.common.ad.SceneAdPath;

public interface SceneAdPathListener {

    /**
     * 路径变化回调
     * @param path 新路径
     * @param hasChanged 是否发生变化
     */
    void onPathChanged(SceneAdPath path, boolean hasChanged);
}
