package com.xm.ark.adcore.base.views;

// SKELETON
public class DayRewardFloatView {
}
