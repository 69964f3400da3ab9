/*
 * Process-wide set of package names added through register; nulls are skipped and repeated names
 * are kept once. The set is synchronized so several threads may register.
 */
package com.xm.ark.adcore.ad.adsources.zhike_ad.download;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 登记知客下载的应用包名
 */
public class DownloadAppRegistry {
    private static final DownloadAppRegistry INSTANCE = new DownloadAppRegistry();
    private final Set<String> packages = Collections.synchronizedSet(new HashSet<>());

    public static DownloadAppRegistry getInstance() {
        return INSTANCE;
    }

    public void register(String packageName) {
        if (packageName != null) {
            packages.add(packageName);
        }
    }
}
