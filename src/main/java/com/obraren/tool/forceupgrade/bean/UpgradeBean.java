/*
 * Plain data holder with getters and setters. An unset bean has a null url and content, maxVersion
 * 0 and isNeedForceUpdate false.
 */
package com.obraren.tool.forceupgrade.bean;

/**
 * 升级信息：安装包地址、需升级的最高版本号、是否强制升级与升级说明。
 */
public class UpgradeBean {

    private String url;
    private int maxVersion;
    private boolean isNeedForceUpdate;
    private String content;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** 版本号不大于此值的应用需要升级 */
    public int getMaxVersion() {
        return maxVersion;
    }

    public void setMaxVersion(int maxVersion) {
        this.maxVersion = maxVersion;
    }

    /**
     * The getter and setter keep the is prefix in their names, so the bean property they form is
     * isNeedForceUpdate.
     */
    public boolean getIsNeedForceUpdate() {
        return isNeedForceUpdate;
    }

    public void setIsNeedForceUpdate(boolean isNeedForceUpdate) {
        this.isNeedForceUpdate = isNeedForceUpdate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        // content is left out of the string.
        return "UpgradeBean{url=" + url + ", maxVersion=" + maxVersion + ", isNeedForceUpdate=" + isNeedForceUpdate + "}";
    }
}
