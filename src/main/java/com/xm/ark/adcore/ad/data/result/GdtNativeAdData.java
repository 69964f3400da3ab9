package com.xm.ark.adcore.ad.data.result;

// SKELETON
public class GdtNativeAdData {
}
