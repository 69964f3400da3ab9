package com.xm.ark.ext;

/**
 * 数盟设备安全状态的检测结果
 *
 * @see SceneAdSdkExt
 */
public interface ShuMengDeviceStateListener {

    /**
     * @param queried   是否拿到了服务端结果
     * @param errorCode 服务端结果码，小于 0 为异常设备；未查询时为 -1
     * @param errorMsg  服务端说明，未查询时为 null
     */
    void onDeviceStateResult(boolean queried, int errorCode, String errorMsg);
}
