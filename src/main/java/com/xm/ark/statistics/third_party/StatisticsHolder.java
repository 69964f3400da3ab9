/*
 * Lazily creates one shared statistics implementation using double-checked locking. It uses the
 * class supplied by the scene-ad service, or DefaultStatistics when the service's parameters are
 * empty, no class is given, or the class cannot be instantiated.
 */
package com.xm.ark.statistics.third_party;

import com.xm.ark.base.common.statistics.IThirdPartyStatistics;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;

public class StatisticsHolder {

    /**
     * volatile so a thread that passes the unlocked null check sees a fully built instance.
     */
    private static volatile IThirdPartyStatistics instance;

    public static IThirdPartyStatistics getInstance() {
        if(null == instance) {
            synchronized (IThirdPartyStatistics.class) {
                // Checked again under the lock because another thread may have created the
                // instance while this one waited.
                if(null == instance) {
                    createInstance();
                }
            }
        }
        return instance;
    }

    private static void createInstance() {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        if (service.isSceneAdParamEmpty() || service.getThirdPartyStatisticsClass() == null) {
            instance = new DefaultStatistics();
        } else {
            Class<? extends IThirdPartyStatistics> clz = service.getThirdPartyStatisticsClass();
            try {
                // Needs an accessible no-argument constructor. Any failure falls through to
                // DefaultStatistics below.
                instance = clz.newInstance();
                return;
            } catch (Exception e) {
            }
            instance = new DefaultStatistics();

        }
    }
}
