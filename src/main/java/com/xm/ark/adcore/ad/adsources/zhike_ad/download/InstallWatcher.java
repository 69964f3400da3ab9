/*
 * Process-wide set of package names passed to watch, skipping nulls and keeping each name once;
 * the set is synchronized so several threads may add to it.
 */
package com.xm.ark.adcore.ad.adsources.zhike_ad.download;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 记录下载中的应用包名，等待其安装
 */
public class InstallWatcher {
    private static final InstallWatcher INSTANCE = new InstallWatcher();
    private final Set<String> watchedPackages = Collections.synchronizedSet(new HashSet<>());

    public static InstallWatcher getInstance() {
        return INSTANCE;
    }

    public void watch(String packageName) {
        if (packageName != null) {
            watchedPackages.add(packageName);
        }
    }
}
