package com.xm.ark.adcore.ad.adsources.zhike_ad.download;

// SKELETON
public class InstallWatcher {
}
