/*
 * Integer codes for ad display failures: unknown error, repeated show of one placement, still
 * loading, and a generic error, plus one message string for the repeated-show case. The Keep
 * annotations keep the marked members from removal by code shrinking.
 */
package com.xm.ark.adcore.core.bean;

import androidx.annotation.Keep;

import com.obraren.step_obraren.StringDecoder;

@Keep
public class ErrorCode {

    /**
     * 未知异常
     */
    @Keep
    public static final int SCENEAD_AD_SHOW_UNKNOWN_ERROR = -500;

    /**
     * 同一广告位重复展示
     */
    @Keep
    public static final int SCENEAD_AD_SHOW_IS_HAS_SHOW = 503;
    public static final String SCENEAD_AD_SHOW_IS_HAS_SHOW_MSG = StringDecoder.decode("");

    /**
     * 广告在加载中
     */
    @Keep
    public static final int SCENEAD_AD_SHOW_IS_LOADING = 506;

    /**
     * 出错
     */
    @Keep
    public static final int SCENEAD_AD_SHOW_CODE_ERROR = 507;

}
