package com.xm.ark.adcore.core;

// SKELETON
public class AppInstallReceiver {
}
