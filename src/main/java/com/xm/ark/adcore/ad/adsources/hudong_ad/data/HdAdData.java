package com.xm.ark.adcore.ad.adsources.hudong_ad.data;

// SKELETON
public class HdAdData {
}
