/*
 * Builds small JSONObject payloads and hands them to the StatisticsTracker singleton as events.
 * trackDialogShow and trackDialogClick build payloads of the same shape, each with a dialog type
 * and a stage.
 */
package com.xm.ark.privacyAgreement;

import com.xm.ark.sensorsdata.StatisticsTracker;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivacyTracker {

  public static void trackStep(int step) {
    JSONObject jsonObject = new JSONObject();
    try {
      // A JSONException is only logged, and the event is still sent, possibly without this field.
      jsonObject.put(StringDecoder.decode(""), step);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    StatisticsTracker.getInstance().trackEvent(StringDecoder.decode(""), jsonObject);
  }

  public static void trackDialogShow(int stage, int dialogType) {
    JSONObject jsonObject = new JSONObject();
    try {
      // dialogType is put before stage, although the parameters arrive in the opposite order. For
      // example, trackDialogShow(3, 2) puts 2 first and then 3.
      jsonObject.put(StringDecoder.decode(""), dialogType);
      jsonObject.put(StringDecoder.decode(""), stage);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    StatisticsTracker.getInstance().trackEvent(StringDecoder.decode(""), jsonObject);
  }


  public static void trackDialogClick(int stage, int dialogType) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put(StringDecoder.decode(""), dialogType);
      jsonObject.put(StringDecoder.decode(""), stage);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    StatisticsTracker.getInstance().trackEvent(StringDecoder.decode(""), jsonObject);
  }
}
