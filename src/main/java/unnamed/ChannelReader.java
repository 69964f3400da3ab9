/*
 * Returns the app's distribution channel and caches it in a static field. It first asks
 * WalleChannelReader, and on an empty answer scans the installed APK's zip entries for a name with
 * a given prefix. It splits that name and keeps the second part only if it parses as an integer;
 * otherwise the result is the empty string.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.channel.library.WalleChannelReader;
import com.obraren.step_obraren.StringDecoder;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelReader {
    /**
     * An empty value counts as not cached, so every call asks WalleChannelReader again.
     */
    public static String cachedChannel;
    private static final String entryPrefix = StringDecoder.decode("");
    /**
     * null means the APK has not been scanned yet; after a scan it holds the matching entry name
     * or the empty string.
     */
    private static String apkEntryName = null;

    private synchronized static void scanApkForChannel(Context context) {
        String sourceDir = context.getApplicationInfo().sourceDir;
        String prefix = StringDecoder.decode("");
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                if (!entryName.startsWith(prefix))
                    continue;
                // Keeps overwriting, so the last matching entry in zip order wins.
                apkEntryName = entryName;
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
            // Set to empty even after an IOException, so the APK is scanned at most once.
            if (apkEntryName == null)
                apkEntryName = "";
        }

    }

    public static String getChannel(Context context) {
        if (!TextUtils.isEmpty(cachedChannel)) {
            return cachedChannel;
        }
        cachedChannel = WalleChannelReader.getChannel(context);
        if (TextUtils.isEmpty(cachedChannel)) {
            // 渠道读取为空时，从APK内条目名解析数字渠道号
            if (apkEntryName == null)
                scanApkForChannel(context);
            String[] split = apkEntryName.split(StringDecoder.decode(""));
            cachedChannel = "";
            // With fewer than two parts the channel stays empty.
            if (split.length >= 2) {
                cachedChannel = split[1];
            }
            try {
                // Only a numeric channel is kept; anything else becomes empty.
                Integer.parseInt(cachedChannel);
            } catch (Exception e) {
                cachedChannel = "";
            }
        }

        return cachedChannel;
    }

}
