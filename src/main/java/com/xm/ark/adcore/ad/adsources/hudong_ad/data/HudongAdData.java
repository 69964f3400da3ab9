package com.xm.ark.adcore.ad.adsources.hudong_ad.data;

/**
 * 互动信息流广告的数据（与 {@link HdAdData} 同一份数据）
 */
public class HudongAdData extends HdAdData {
}
