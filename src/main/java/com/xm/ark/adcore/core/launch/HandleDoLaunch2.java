package com.xm.ark.adcore.core.launch;

import android.content.Context;

import com.obraren.tool.web.WebLaunchHandler;

import unnamed.ChainedLaunchHandler;

class HandleDoLaunch2 {
	private static ChainedLaunchHandler sLaunchHandle = new WebLaunchHandler();

	public static boolean launch(Context application, String openWapJson){
		return sLaunchHandle.doLaunch(application, openWapJson);
	}
}
