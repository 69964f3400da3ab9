/*
 * Links nineteen launch handlers into one fixed chain when the class loads, with SceneJumpHandler
 * at the head and DefaultAdInterceptor at the tail, and sends every launch call to the head. The
 * order of the blocks in the static initializer is the order in which handlers are linked, so
 * moving a block changes which handler is reached first.
 */
package com.xm.ark.adcore.core.launch;

import android.content.Context;

import unnamed.AppLinkHandler;
import unnamed.RouteJsonHandler;
import unnamed.SchemeJumpHandler;
import unnamed.EarlyLaunchHandler;
import unnamed.DefaultAdInterceptor;
import unnamed.DialogLaunchHandler;
import unnamed.FollowupLaunchHandler;
import unnamed.FirstCoinSchemeHandler;
import unnamed.LaunchActivityHandler;
import unnamed.LateLaunchHandler;
import unnamed.PreActivityLaunchHandler;
import unnamed.PreSchemeLaunchHandler;
import unnamed.SignInSchemeHandler;
import unnamed.DefaultAdapter;
import unnamed.SignFuliSceneHandler;
import unnamed.LeadingLaunchHandler;
import unnamed.SceneJumpHandler;
import unnamed.WheelSchemeHandler;
import unnamed.NewUserDialogHandler;
import unnamed.ChainedLaunchHandler;

class LaunchChain {
	/**
	 * Head of the chain; it is linked to the rest only by the static block below, which the JVM
	 * runs before launch can be called.
	 */
	private static ChainedLaunchHandler launchHandler = new SceneJumpHandler();

	// 按顺序串联各个处理器，前一个处理不了时交给下一个
	static {
		// current always holds the last linked handler and temp the new one; each block links temp
		// after current, then moves current forward.
		ChainedLaunchHandler current = launchHandler;
		ChainedLaunchHandler temp = new LeadingLaunchHandler();
		current.setNextHandler(temp);

		current = temp;
		temp = new EarlyLaunchHandler();
		current.setNextHandler(temp);

		current = temp;
		temp = new PreSchemeLaunchHandler();
		current.setNextHandler(temp);

		current = temp;
		temp = new SchemeJumpHandler();
		current.setNextHandler(temp);

		current = temp;
		temp = new SignFuliSceneHandler();
		current.setNextHandler(temp);

		current = temp;
		temp = new DefaultAdapter();
		current.setNextHandler(temp);

		current = temp;
		temp = new FirstCoinSchemeHandler();
		current.setNextHandler(temp);

		current = temp;
		temp = new DialogLaunchHandler();
		current.setNextHandler(temp);

		current = temp;
		temp = new RouteJsonHandler();
		current.setNextHandler(temp);

		current = temp;
		temp = new PreActivityLaunchHandler();
		current.setNextHandler(temp);

		current = temp;
		temp = new FollowupLaunchHandler();
		current.setNextHandler(temp);

		current = temp;
		temp = new WheelSchemeHandler();
		current.setNextHandler(temp);

		current = temp;
		temp = new AppLinkHandler();
		current.setNextHandler(temp);

		current = temp;
		temp = new NewUserDialogHandler();
		current.setNextHandler(temp);

		current = temp;
		temp = new LateLaunchHandler();
		current.setNextHandler(temp);

		current = temp;
		temp = new SignInSchemeHandler();
		current.setNextHandler(temp);

		current = temp;
		temp = new LaunchActivityHandler();
		current.setNextHandler(temp);

		current = temp;
		temp = new DefaultAdInterceptor(); // 兜底
		current.setNextHandler(temp);
	}

	/**
	 * The result is whatever the head handler's doLaunch returns for this context and JSON.
	 */
	public static boolean launch(Context application, String openWapJson){
		return launchHandler.doLaunch(application, openWapJson);
	}
}
