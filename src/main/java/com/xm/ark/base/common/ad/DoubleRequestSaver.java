/*
 * One static slot shared across the process: save overwrites any pending request, and peek hands
 * it out once.
 */
package com.xm.ark.base.common.ad;

/**
 * 暂存打开通用弹窗时带的翻倍请求，弹窗创建时取走
 */
public class DoubleRequestSaver {

    private static IGeneralDialogDoubleRequest sRequest;

    public static void save(IGeneralDialogDoubleRequest request) {
        sRequest = request;
    }

    /**
     * 取出并清空
     */
    public static IGeneralDialogDoubleRequest peek() {
        // A second call returns null because the slot is cleared here.
        IGeneralDialogDoubleRequest request = sRequest;
        sRequest = null;
        return request;
    }
}
