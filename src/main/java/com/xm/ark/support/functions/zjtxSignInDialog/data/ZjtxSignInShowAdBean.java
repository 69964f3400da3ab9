/*
 * Holds one int flag; a new instance holds 0 until set.
 */
package com.xm.ark.support.functions.zjtxSignInDialog.data;

public class ZjtxSignInShowAdBean {
    private int isShow;

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }
}
