/*
 * Routes a launch JSON request: dispatchLaunch applies settings from a nested ad object, then
 * tries two static methods found by reflection, and falls back to LaunchChain when neither returns
 * true. The other helpers put ad identifiers into an Intent or build the JSON that dispatchLaunch
 * parses.
 */
package com.xm.ark.adcore.core.launch;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.statistics.StatisticsManager;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchHelper {

	private static Method mainLaunchMethod;
	private static Method backupLaunchMethod;
	static {
		// If the class or method cannot be found, the field stays null and dispatchLaunch skips
		// that step.
		try {
			Class<?> launchClass = Class.forName(StringDecoder.decode(""));
			mainLaunchMethod = launchClass.getMethod(StringDecoder.decode(""), Context.class, String.class);
		}catch (Exception ignored){
		}
		try {
			Class<?> launchClass = Class.forName(StringDecoder.decode(""));
			backupLaunchMethod = launchClass.getMethod(StringDecoder.decode(""), Context.class, String.class);
		}catch (Exception ignored){
		}
	}

	/**
	 * 先处理广告参数，再依次尝试两个反射方法，都未处理时交给启动链
	 */
	public static void dispatchLaunch(Context application, String launchJson) {
		boolean result = false;
		// Parse errors are ignored so a malformed string still reaches the launch steps below.
		try{
			JSONObject object = new JSONObject(launchJson);
			JSONObject adJsonObject = object.optJSONObject(StringDecoder.decode(""));
			if (adJsonObject != null) {
				String channel = adJsonObject.optString(StringDecoder.decode(""));
				if (!TextUtils.isEmpty(channel)) {
					AdSdkFacade.setExtraChannel(channel);
				}
				String userId = adJsonObject.optString(StringDecoder.decode(""));
				// Passed even when empty; optString gives an empty string for a missing key.
				StatisticsManager.setPendingUserId(userId);
				if (adJsonObject.optBoolean(StringDecoder.decode(""), false)) {
					if (AdSdkFacade.getAdParams() != null && AdSdkFacade.getAdParams().getMainActivityClass() != null) {
						Intent intent = new Intent(application, AdSdkFacade.getAdParams().getMainActivityClass());
						// Required because the context may not be an Activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						application.startActivity(intent);
					}
				}
			}
		}catch (Exception e){
		}
		try{
			if(mainLaunchMethod != null){
				// Static invocation, hence the null receiver; a throw or a non-boolean return
				// leaves result false.
				result = (boolean) mainLaunchMethod.invoke(null, application, launchJson);
			}
		}catch (Exception ignored){
		}
		// Backup runs only when the main method is absent, failed or returned false; for example,
		// main returns false and backup throws, so LaunchChain handles the request.
		if(!result){
			try{
				if(backupLaunchMethod != null){
					result = (boolean) backupLaunchMethod.invoke(null, application, launchJson);
				}
			}catch (Exception ignored){
			}
		}
		if(!result){
			LaunchChain.launch(application, launchJson);
		}
	}


	public static void putLaunchExtras(final Intent intent, String adId, String appId) {
		// Nothing is written without an intent and an ad id; the app id is optional.
		if (null == intent || TextUtils.isEmpty(adId)) {
			return;
		}
		intent.putExtra(StringDecoder.decode(""), adId);
		if (!TextUtils.isEmpty(appId)) {
			intent.putExtra(StringDecoder.decode(""), appId);
		}
	}

	public static String buildLaunchJson(String openUrl, String adJson){
		JSONObject object = new JSONObject();
		try{
			object.put(StringDecoder.decode(""), openUrl);
			// An invalid adJson throws here after the URL is stored, so the result then holds only
			// the URL key.
			object.put(StringDecoder.decode(""), new JSONObject(adJson));
		}catch (JSONException e){
			e.printStackTrace();
		}
		return object.toString();
	}

	public static void putObjectExtra(Intent intent, JSONObject adObject){
		if(null == intent || null == adObject){
			return;
		}
		intent.putExtra(StringDecoder.decode(""), adObject.optString(StringDecoder.decode("")));
	}
}
