// Stand-in for the Umeng SDK (com.umeng.umsdk common + share), which no registry this build reaches
// serves. Statistics and sharing are recorded locally and sent nowhere.
package com.umeng.socialize;

public class UMShareConfig {
    private boolean needAuthOnGetUserInfo;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
        return this;
    }

    public boolean isNeedAuthOnGetUserInfo() {
        return needAuthOnGetUserInfo;
    }
}
