package com.xm.ark.adcore.ad.reward_download.data;

// SKELETON
public class RewardDownloadData {
}
