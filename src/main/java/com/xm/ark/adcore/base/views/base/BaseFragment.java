package com.xm.ark.adcore.base.views.base;

// SKELETON
public class BaseFragment {
}
