/*
 * Keeps a package-name list in memory and also persisted as one joined string in preferences; the
 * constructor restores it. updatePackageNames replaces the list and rewrites storage only when the
 * contents differ, and findInstalledPackage returns the first listed package that is installed on
 * the device.
 */
package com.xm.ark.deviceActivate;

import android.text.TextUtils;

import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.Arrays;
import java.util.List;

public class InstalledAppStore {
    private static volatile InstalledAppStore instance;
    private SharePrefenceUtils prefs;
    // 内存中缓存包名列表，同时持久化一份
    private List<String> packageNames;

    public InstalledAppStore() {
        prefs = new SharePrefenceUtils(AdSdkFacade.getApplication(), StringDecoder.decode(""));
        String pkgNamesStr = prefs.getString(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(pkgNamesStr)) {
            packageNames = Arrays.asList(pkgNamesStr.split(StringDecoder.decode("")));
        }
    }

    public static InstalledAppStore getInstance() {
        if (instance == null) {
            synchronized (InstalledAppStore.class) {
                if (instance == null) {
                    instance = new InstalledAppStore();
                }
            }
        }
        return instance;
    }

    /**
     * 更新本地保存的包名列表
     *
     * @param newPackageNames 最新的包名列表
     * @return 是否存在有更新
     */
    public boolean updatePackageNames(List<String> newPackageNames) {
        // A null list counts as size 0 on either side.
        int originalSize = packageNames != null ? packageNames.size() : 0;
        int updatedSize = newPackageNames != null ? newPackageNames.size() : 0;
        boolean sameValue = originalSize == updatedSize;
        // 长度一样的情况下，看看数据是否发生了改变
        if (sameValue && originalSize > 0) {
            for (String p0 : packageNames) {
                boolean contains = false;
                for (String p1 : newPackageNames) {
                    if (p1.equals(p0)) {
                        contains = true;
                        break;
                    }
                }
                if (!contains) {
                    sameValue = false;
                    break;
                }
            }
        }
        // The caller's list reference is kept even when unchanged.
        packageNames = newPackageNames;
        if (!sameValue) {
            // 更新持久化存储的数据
            StringBuffer tmpStringBuffer = new StringBuffer();
            if (newPackageNames != null) {
                for (String p : newPackageNames) {
                    if (tmpStringBuffer.length() > 0) {
                        tmpStringBuffer.append(StringDecoder.decode(""));
                    }
                    tmpStringBuffer.append(p);
                }
            }
            prefs.putString(StringDecoder.decode(""), tmpStringBuffer.toString());
        }
        // True means storage was rewritten because the contents changed.
        return !sameValue;
    }


    /**
     * 查找在用户手机上已安装的包名
     *
     * @return null，表示没命中
     */
    public String findInstalledPackage() {
        // List order decides: the first installed package wins. Null is returned for an empty or
        // null list or when none is installed.
        if (packageNames != null && packageNames.size() > 0) {
            for (String p : packageNames) {
                if (AppUtils.isAppInstall(AdSdkFacade.getApplication(), p)) {
                    return p;
                }
            }
        }
        return null;
    }
}
