/*
 * Decides whether leaving a screen should be held back by a once-a-day exit reminder dialog. It
 * reads and records per-module show times through ExtraRewardController.
 */
package com.xm.ark.support.functions.extra_reward.controller;

import android.app.Activity;
import android.text.format.DateUtils;

import com.xm.ark.adcore.base.views.DayRewardExitTipDialog;
import com.xm.ark.base.beans.AdModuleExcitationBean;

public class ExitTipHandle {

    /**
     * 尝试拦截退出挽留弹框
     *
     * @param activity       activity
     * @param excitationBean 数据
     * @return true 表示已经拦截，不能再往下处理
     */
    public static boolean Intercept(Activity activity, AdModuleExcitationBean excitationBean) {
        // All three conditions must hold: a non-null bean, an exit popup switch of 1, and at least
        // one usable award. For example, a usable count of 0 lets back navigation go on at once.
        if (excitationBean != null && excitationBean.getExitPopupSwitch() == 1 && excitationBean.getUsableAwardCount() > 0) {
            String moduleName = excitationBean.getModuleName();
            long lastTime = ExtraRewardController.getIns(activity).getLastShowExitPopTime(moduleName);
            // A stored time of 0 means never shown, and that is not today, so the first exit shows
            // the dialog; a second exit on the same day returns false.
            if (!DateUtils.isToday(lastTime)) {
                DayRewardExitTipDialog dialog = new DayRewardExitTipDialog(activity);
                dialog.show(excitationBean);
                // Recording the time right after showing is what limits the dialog to once per
                // module per day.
                ExtraRewardController.getIns(activity).recordExitTipTime(moduleName);
                return true;
            }
        }
        return false;
    }
}
