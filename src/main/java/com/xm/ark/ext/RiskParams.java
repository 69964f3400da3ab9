/*
 * Immutable flag, fixed at construction, that tells init whether risk control is on.
 */
package com.xm.ark.ext;

/**
 * SceneAdSdkExt.init 的风控参数：接入方可关闭风控
 */
public class RiskParams {

    private final boolean riskEnabled;

    public RiskParams(boolean riskEnabled) {
        this.riskEnabled = riskEnabled;
    }

    public boolean isRiskEnabled() {
        return riskEnabled;
    }
}
