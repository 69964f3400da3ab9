/*
 * Answers channel questions for the privacy flow by comparing the channel string from
 * AdSdkFacade.getDefaultChannel() with values held in the SceneAdParams from
 * AdSdkFacade.getAdParams(). Each method reads both values afresh on every call, so this class
 * keeps no state.
 */
package com.xm.ark.privacyAgreement;

import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.adcore.core.SceneAdParams;

public class ChannelPolicyUtil {

  /**
   * 61到72之间，不显示
   */
  public static boolean shouldShowDialog(){
    String defaultChannel = AdSdkFacade.getDefaultChannel();
    SceneAdParams adParams = AdSdkFacade.getAdParams();
    int channel = 0;
    try{
      // A channel such as "abc" makes parseInt throw, so channel keeps its starting value and the
      // decision falls through to the isSimBeforeDialog() check.
      channel = Integer.parseInt(defaultChannel);
    }catch (Exception e){
      // 非数字渠道按0处理
    }
    // 61到72之间，不显示
    if (channel >= 61 && channel <= 72) {
      return false;
    }
    // Outside 61 to 72, the result depends only on the flag. For example, channel 73 with
    // isSimBeforeDialog() true gives false.
    return !adParams.isSimBeforeDialog();
  }

  /**
   * 是否应用宝或小米渠道
   */
  public static boolean isPreferredChannel(){
    String defaultChannel = AdSdkFacade.getDefaultChannel();
    SceneAdParams adParams = AdSdkFacade.getAdParams();
    // equals is called on the default channel, so that string must not be null. A null configured
    // channel simply fails to match.
    if (defaultChannel.equals(adParams.getYingyongbaoChannel())) {
      return true;
    }
    if (defaultChannel.equals(adParams.getXiaomiChannel())) {
      return true;
    }
    return false;
  }

  /**
   * 是否特殊渠道（应用宝或小米）
   */
  public static boolean isSpecialChannel(){
    // Gives exactly the answer of isPreferredChannel().
    return isPreferredChannel();

  }
  /**
   * 是否小米渠道
   */
  public static boolean isXiaomiChannel() {
    String defaultChannel = AdSdkFacade.getDefaultChannel();
    SceneAdParams adParams = AdSdkFacade.getAdParams();
    return defaultChannel.equals(adParams.getXiaomiChannel());
  }

  /**
   * 是否小米渠道
   */
  public static boolean isXiaomiChannelMatch() {
    String defaultChannel = AdSdkFacade.getDefaultChannel();
    SceneAdParams adParams = AdSdkFacade.getAdParams();
    // Same comparison as isXiaomiChannel(), written with an explicit branch.
    if (defaultChannel.equals(adParams.getXiaomiChannel())) {
      return true;
    }
    return false;
  }

}
