/*
 * Holds String constants, each produced by StringDecoder.decode when the nested NetPath interface
 * is initialised. Interface fields are implicitly public static final, so callers read them as
 * IHomeConstants.NetPath constants.
 */
package com.xm.ark.support.functions.wheel;

import com.obraren.step_obraren.StringDecoder;

/**
 * describe: 转盘接口地址
 */
public interface IHomeConstants {
  interface NetPath {
    String WHEEL_HOME = StringDecoder.decode("");
    String WHEEL_LOTTERY_DRAW = StringDecoder.decode("");
    String POSITION_CONFIG = StringDecoder.decode("");
    String WHEEL_GET_REWARD = StringDecoder.decode("");
    String WHEEL_POST_COIN_DOUBLE = StringDecoder.decode("");
    String UPLOAD_AD_TIMES = StringDecoder.decode("");
    String UPLOAD_SHENCE_PROP = StringDecoder.decode("");
    String ERROR_STAT_LOAD_FAIL = StringDecoder.decode("");

    String WHEEL_AD_CLICK_AWARD = StringDecoder.decode("");

    String WHEEL_RED_PACKET_AWARD = StringDecoder.decode("");

    String COIN_OPEN_APP = StringDecoder.decode("");

    String WHEEL_RED_PACKET_COUNTDOWN_CONFIG = StringDecoder.decode("");

    String LOG_COLLECT = StringDecoder.decode("");
  }

}
