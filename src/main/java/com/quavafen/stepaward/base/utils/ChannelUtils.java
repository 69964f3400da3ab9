/*
 * Works out the app's distribution channel name and caches it in static fields. getChannel tries
 * four sources in order: a configured channel in debug builds, the WalleChannelReader result, the
 * part after a separator in the name of an APK entry that starts with a prefix, and finally a
 * default. readChannelFromApk scans the installed APK's zip entries and stores the matching entry
 * name, or an empty string, so later calls skip the scan.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.xm.ark.channel.library.WalleChannelReader;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.utils.ConfigUtils;
import unnamed.ChannelConfig;

/**
 * 渠道号工具类
 */
public class ChannelUtils {
    private static String apkChannelEntry = null;
    private static String channelName = null;
    private static final String apkChannelPrefix = StringDecoder.decode("");
    private static final String channelSeparator = StringDecoder.decode("");
    private static String defaultChannel = StringDecoder.decode("");
    private static int cachedCode = -1;

    /**
     * When several entry names start with the prefix, the last one in enumeration order wins. A
     * failure to open or read the APK is only logged.
     */
    private synchronized static void readChannelFromApk(Context context) {
        String sourceDir = context.getApplicationInfo().sourceDir;
        String theChannelPrefix = StringDecoder.decode("");
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> enumerationEntries = zipFile.entries();
            while (enumerationEntries.hasMoreElements()) {
                ZipEntry entry = enumerationEntries.nextElement();
                String entryName = entry.getName();
                if (entryName.startsWith(theChannelPrefix)) {
                    apkChannelEntry = entryName;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Set in finally so the field is non-null whether nothing matched or the scan failed,
            // which the split in getChannel relies on.
            if (apkChannelEntry == null) {
                apkChannelEntry = "";
            }
        }
    }

    /**
     * 获取当前渠道号
     */
    public static String getChannel(Context context) {
        if (!TextUtils.isEmpty(channelName)) {
            return channelName;
        }
        // 配置开启时优先使用配置中的渠道号
        if (ConfigUtils.isDebug()) {
            // The configured channel is returned without being stored in channelName, so it is
            // read again on each call.
            String channel2 = ChannelConfig.getChannel();
            if (!TextUtils.isEmpty(channel2)) {
                StringDecoder.decode("");
                String configMessage = StringDecoder.decode("") + channelName;
                return channel2;
            }
        }
        // Once this step or the fallbacks below set a non-empty name, the check at the top of the
        // method returns it on later calls.
        channelName = WalleChannelReader.getChannel(context);
        StringDecoder.decode("");
        String readerMessage = StringDecoder.decode("") + channelName;
        if (TextUtils.isEmpty(channelName)) {
            if (apkChannelEntry == null) {
                readChannelFromApk(context);
            }
            // The limit of 2 splits only at the first separator, so an entry named P<sep>Y<sep>Z
            // gives the channel Y<sep>Z. An entry with no separator gives one element and leaves
            // the name empty.
            String[] channelInfoArray = apkChannelEntry.split(StringDecoder.decode(""), 2);
            if (channelInfoArray.length >= 2) {
                channelName = channelInfoArray[1];
            }
            if (TextUtils.isEmpty(channelName)) {
                channelName = defaultChannel;
            }
            StringDecoder.decode("");
            String zipMessage = StringDecoder.decode("") + channelName;
        }

        return channelName;
    }
}
