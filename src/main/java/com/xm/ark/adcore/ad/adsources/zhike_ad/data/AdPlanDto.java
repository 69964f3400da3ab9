package com.xm.ark.adcore.ad.adsources.zhike_ad.data;

// SKELETON
public class AdPlanDto {
}
