package com.xm.ark.adcore.installReminder.data;

// SKELETON
public class ConfigData {
}
