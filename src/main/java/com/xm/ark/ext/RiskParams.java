package com.xm.ark.ext;

/**
 * Risk-control switch handed to SceneAdSdkExt.init: with risk control off the SDK skips the
 * device checks (Shumeng, FMAgent, process listeners).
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
