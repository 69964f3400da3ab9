/*
 * Reports whether a support service is registered with ModuleService; the EmptyService placeholder
 * counts as none and yields a notice.
 */
package com.xm.ark.debug.check;

import android.content.Context;

import com.xm.ark.adcore.ad.loader.AdVersionRegistry;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.ModuleService;
import com.obraren.step_obraren.StringDecoder;

final class SupportServiceCheck extends CheckNode {

    SupportServiceCheck(CheckNode parent) {
        super(parent);
    }

    @Override
    String getName() {
        return StringDecoder.decode("");
    }

    @Override
    public void runCheck(Context context) {
        ISupportService supportService = ModuleService.getService(ISupportService.class);
        if (supportService instanceof ISupportService.EmptyService) {
            reportNotice(getName());
        } else {
            // A null version info skips the version notice, but the warning below is still added.
            AdVersionRegistry.VersionInfo versionInfo = readVersionInfo(StringDecoder.decode(""));
            if (versionInfo != null) {
                addNotice(getName(), versionInfo.name);
            }
            reportWarning(getWarningText());
        }
    }

    String getWarningText() {
        return StringDecoder.decode("");
    }

}
