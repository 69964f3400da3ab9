/*
 * Passes the context and launch JSON to one RouteJsonHandler created when the class loads, and
 * returns its boolean result.
 */
package com.xm.ark.adcore.core.launch;

import android.content.Context;

import unnamed.ChainedLaunchHandler;
import unnamed.RouteJsonHandler;

class HandleDoLaunch2 {
	private static ChainedLaunchHandler sLaunchHandle = new RouteJsonHandler();

	public static boolean launch(Context application, String openWapJson){
		return sLaunchHandle.doLaunch(application, openWapJson);
	}
}
