package com.xm.ark.deviceActivate.operation;

/**
 * 激活结果回调（与 deviceActivate.DeviceActivateCallback 同一回调）
 */
public interface DeviceActivateCallback extends com.xm.ark.deviceActivate.DeviceActivateCallback {
}
