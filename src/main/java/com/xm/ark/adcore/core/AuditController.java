/*
 * Singleton that holds the audit-mode switch and a flags word whose bit 1 chooses who may change
 * it: setAuditMode when the bit is clear, only notifyAuditResult when it is set. notifyAuditResult
 * also reports its result once to the handler from the ad params. Leaving audit mode, true to
 * false, clears the ad config through AdSdkFacade.
 */
package com.xm.ark.adcore.core;

import com.obraren.step_obraren.StringDecoder;

public class AuditController {

    /**
     * Only bit 1 is tested; setFlags replaces the whole word.
     */
    private int flags = 0;

    /** 是否处于审核模式 */
    private boolean auditMode = false;

    /**
     * Set to false after the first delivery, so the handler is called at most once; it stays true
     * while no handler is available.
     */
    private boolean notifyPending = true;


    //单例模式
    private static class InstanceHolder {
        private static final AuditController INSTANCE = new AuditController();
    }

    public static AuditController getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private AuditController() {
    }

    public void setAuditMode(boolean isAudit) {
        // 标志位 1 置位时，审核模式只能通过 notifyAuditResult 修改
        if ((flags & 1) != 0) {
            StringDecoder.decode("");
            return;
        }
        updateAuditMode(isAudit);
    }

    private void updateAuditMode(boolean isAudit) {
        // True only on the change from audit to non-audit; setting the same value or entering
        // audit mode clears nothing.
        boolean changed = !isAudit && auditMode;
        auditMode = isAudit;
        if (changed) {
            AdSdkFacade.clearAdConfig();
        }
    }

    public boolean isAuditMode() {
        return auditMode;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void notifyAuditResult(boolean isAudit) {
        if ((flags & 1) == 0) {
            return;
        }

        updateAuditMode(isAudit);

        SceneAdParams adParams = AdSdkFacade.getAdParams();
        AuditModeHandler<Boolean> handler = adParams == null ? null : adParams.getAuditModeHandler();

        if (notifyPending && handler != null) {
            notifyPending = false;
            handler.onResult(isAudit);
        }
    }
}
