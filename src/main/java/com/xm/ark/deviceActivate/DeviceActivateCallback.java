package com.xm.ark.deviceActivate;

/**
 * 激活结果回调
 */
public interface DeviceActivateCallback {
    /**
     * 激活结果回调
     *
     * @param activateBean
     *            激活结果信息
     */
    void onActivateResult(DeviceActivateBean activateBean);
}
