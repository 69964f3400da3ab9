/*
 * Reads the channel data that Walle's ChannelReader finds inside the installed APK, and finds the
 * package file through ApplicationInfo.sourceDir. Every public lookup calls getSourceDir first and
 * returns null, or the given default, when no path is found, so callers must handle null.
 * getChannel is a thin wrapper over getChannelOrDefault, which reads getChannelInfo, and
 * getChannelValue is a thin wrapper over getChannelMap.
 */
package com.xm.ark.channel.library;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.ChannelReader;

import java.io.File;
import java.util.Map;

/**
 * 渠道号读取工具，从安装包中读取渠道信息
 */

public final class WalleChannelReader {

    @Nullable
    public static String getChannel(@NonNull Context context) {
        // Passes null as the default, so a missing channel gives null.
        return getChannelOrDefault(context, null);
    }

    /**
     * 获取安装包路径
     */
    @Nullable
    private static String getSourceDir(@NonNull Context context) {
        String sourceDir = null;
        // Any Throwable thrown while reading ApplicationInfo is swallowed and leaves the result
        // null, so callers see the same outcome as a missing path.
        try {
            // 取出ApplicationInfo
            ApplicationInfo appInfo = context.getApplicationInfo();
            if (appInfo == null) {
                return null;
            }

            sourceDir = appInfo.sourceDir;
        } catch (Throwable ignored) {
        }

        return sourceDir;
    }

    @Nullable
    public static String getChannelOrDefault(
            @NonNull Context context,
            @NonNull String defaultChannel
    ) {
        ChannelInfo channelInfo = getChannelInfo(context);
        // The default is used only when getChannelInfo gives null; otherwise the channel stored in
        // the ChannelInfo is returned as it is.
        if (channelInfo == null) {
            return defaultChannel;
        }
        return channelInfo.getChannel();
    }

    @Nullable
    public static Map<String, String> getChannelMap(@NonNull Context context) {
        String sourceDir = getSourceDir(context);
        // A null or empty path is treated as missing, so no File is built from it and the map
        // lookup is skipped.
        if (TextUtils.isEmpty(sourceDir)) {
            return null;
        }
        return ChannelReader.getMap(new File(sourceDir));
    }

    @Nullable
    public static String getChannelValue(@NonNull Context context, @NonNull String keyName) {
        Map<String, String> map = getChannelMap(context);
        if (map == null) {
            return null;
        }
        return map.get(keyName);
    }

    @Nullable
    public static ChannelInfo getChannelInfo(@NonNull Context context) {
        String sourceDir = getSourceDir(context);
        if (TextUtils.isEmpty(sourceDir)) {
            return null;
        }
        return ChannelReader.get(new File(sourceDir));
    }

}
