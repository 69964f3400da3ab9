package com.xm.ark.adcore.web.appOffer.permission;

/**
 * 权限申请结果回调
 *
 */
public interface PermissionResultCallback {

    /**
     * 回调结果
     * @param isAccess 是否允许
     * @param isDenyAgain 是否勾选了"不再询问"
     */
    void onResult(Boolean isAccess, Boolean isDenyAgain);
}
