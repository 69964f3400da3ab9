/*
 * Mutable holder for one remaining amount kept as a string; the no-argument constructor leaves it
 * null until setRemain is called.
 */
package com.quavafen.stepaward.module.notify;

/**
 * The amount still to withdraw, shown in the step notification.
 */
public class RemainBean {
    private String remain;

    public RemainBean() {
    }

    public RemainBean(String remain) {
        this.remain = remain;
    }

    public String getRemain() {
        return remain;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }
}
