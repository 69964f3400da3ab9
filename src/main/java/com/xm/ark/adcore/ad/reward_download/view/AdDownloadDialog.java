package com.xm.ark.adcore.ad.reward_download.view;

// SKELETON
public class AdDownloadDialog {
}
