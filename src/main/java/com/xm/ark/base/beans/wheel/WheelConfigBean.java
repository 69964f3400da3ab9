/*
 * Serializable set of three independent boolean switches, each false until set. The class enforces
 * no link between them, so any rule tying showAutoWheel to autoWheelDefaultOn has to live in the
 * code that reads them.
 */
package com.xm.ark.base.beans.wheel;

import java.io.Serializable;

/**
 * 大转盘配置
 */
public class WheelConfigBean implements Serializable {
    private boolean autoRun;
    private boolean showAutoWheel;
    private boolean autoWheelDefaultOn;

    public boolean isAutoRun() {
        return autoRun;
    }

    public void setAutoRun(boolean autoRun) {
        this.autoRun = autoRun;
    }

    public boolean isShowAutoWheel() {
        return showAutoWheel;
    }

    public void setShowAutoWheel(boolean showAutoWheel) {
        this.showAutoWheel = showAutoWheel;
    }

    public boolean isAutoWheelDefaultOn() {
        return autoWheelDefaultOn;
    }

    public void setAutoWheelDefaultOn(boolean autoWheelDefaultOn) {
        this.autoWheelDefaultOn = autoWheelDefaultOn;
    }
}
