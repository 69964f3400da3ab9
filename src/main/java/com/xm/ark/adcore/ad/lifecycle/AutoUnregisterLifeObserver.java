package com.xm.ark.adcore.ad.lifecycle;

// SKELETON
public class AutoUnregisterLifeObserver {
}
