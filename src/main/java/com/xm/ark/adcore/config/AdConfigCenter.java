package com.xm.ark.adcore.config;

// SKELETON
public class AdConfigCenter {
}
