/*
 * Plain public-field holder for one privacy notice config entry.
 */
package com.xm.ark.privacyAgreement.bean;

/**
 * 隐私协议补充说明的配置项：应用分类到对外分类与说明文字
 */
public class PrivacyConfigBean {

    public String categoryIn;
    public String categoryOut;
    public String content;
}
