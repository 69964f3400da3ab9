package com.xm.ark.privacyAgreement;

/**
 * 隐私协议弹窗的结果：同意，或带原因码的不同意/出错
 */
public interface PrivacyAgreementCallback {

    void onAgree();

    void onError(int code);
}
