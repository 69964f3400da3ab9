package com.xm.ark.adcore.ad.view.media;

// SKELETON
public class MediaViewLayout {
}
