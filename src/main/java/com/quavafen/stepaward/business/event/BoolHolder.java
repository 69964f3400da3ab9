/*
 * Mutable box for one boolean, which reads false until setFlag is called.
 */
package com.quavafen.stepaward.business.event;

public class BoolHolder {
    private boolean flag;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }

}
