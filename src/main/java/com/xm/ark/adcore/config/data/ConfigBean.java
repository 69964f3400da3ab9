package com.xm.ark.adcore.config.data;

// SKELETON
public class ConfigBean {
}
