/*
 * Exposes a Baidu CpuAdView and a way to ask it to request data.
 */
package com.xm.ark.content.baidu;

import com.baidu.mobads.sdk.api.CpuAdView;

/**
 * 百度资讯页对外的扩展
 */
public interface IBaiduExpand {
    CpuAdView getContentView();

    void requestData();
}
