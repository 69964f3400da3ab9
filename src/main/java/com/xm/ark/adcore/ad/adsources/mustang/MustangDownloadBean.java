package com.xm.ark.adcore.ad.adsources.mustang;

// SKELETON
public class MustangDownloadBean {
}
