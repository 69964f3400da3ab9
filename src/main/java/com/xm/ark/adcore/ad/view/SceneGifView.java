package com.xm.ark.adcore.ad.view;

// SKELETON
public class SceneGifView {
}
