/*
 * Looks up ITuiaAdService through ModuleService and forwards the ad id, material subtype and scene
 * path to its launchTuia.
 */
package com.xm.ark.adcore.utils.common;

import android.content.Context;

import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.ITuiaAdService;
import com.xm.ark.base.services.ModuleService;

public class TuiaLauncher {

	public static void launch(Context context, String adId, int materialSubType, SceneAdPath scenePath) {
		ITuiaAdService tuiaAdService = ModuleService.getService(ITuiaAdService.class);
		tuiaAdService.launchTuia(context, adId, materialSubType, scenePath);
	}

}
