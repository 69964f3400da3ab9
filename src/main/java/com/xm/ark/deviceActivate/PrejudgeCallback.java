package com.xm.ark.deviceActivate;

/**
 * 预判定结果回调
 */
public interface PrejudgeCallback {
    /**
     * 预判定结果回调
     */
    void onPrejudgeResult(PrejudgeNatureBean bean);

}
