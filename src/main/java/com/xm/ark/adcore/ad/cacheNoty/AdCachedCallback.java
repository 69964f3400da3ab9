package com.xm.ark.adcore.ad.cacheNoty;

import com.xm.ark.adcore.global.AdPositionType;

/**
 * 外部回调时候，不用关注广告加载的状态和情况，只需要知道相关的容器中已经成功加载了广告即可
 */
public interface AdCachedCallback {


    /**
     * 广告缓存成功
     */
    void onAdCached(@AdPositionType int adPositionType, double ecpm);


}
