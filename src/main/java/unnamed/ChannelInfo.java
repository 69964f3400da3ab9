/*
 * Resolves the app's distribution channel and keeps it in static fields so later calls skip the
 * lookup. getPrefixedChannel and getChannel each ask WalleChannelReader first and, if that gives
 * nothing, scan the entries of the installed APK for a name starting with a decoded prefix, then
 * keep the text after the first decoded separator. The two methods keep separate caches:
 * getPrefixedChannel uses channel with channelEntryCache, filled by readZipChannel, and getChannel
 * uses apkChannel with channelEntry, filled by scanZipForChannel. getChannel can also return a
 * configured channel when ConfigUtils allows it, and otherwise falls back to the default channel
 * read in the static initializer.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.channel.library.WalleChannelReader;
import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.router.ProviderRouter;
import com.obraren.tool.utils.ConfigUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelInfo {

    /**
     * Result of getPrefixedChannel; once it is non-empty, each later call returns it at once.
     */
    private static String channel = null;
    private static String apkChannel = null;
    private static String defaultChannel;
    /**
     * Last matching entry name found by readZipChannel; null means no scan yet, and a finished
     * scan leaves it non-null, so getPrefixedChannel opens the APK only while it is null.
     */
    private static String channelEntryCache = null;

    private static final String channelFilePrefix = StringDecoder.decode("");
    private static final String channelFileMarker = StringDecoder.decode("");
    /**
     * Same role as channelEntryCache, but for getChannel and filled by scanZipForChannel.
     */
    private static String channelEntry = null;
    private static int notLoaded = -1;

    static {
        // Read once when the class loads; getChannel uses it only when WalleChannelReader and the
        // zip scan both give nothing.
        defaultChannel = ProviderRouter.getInstance().getApProvider().getDefaultChannel();
    }
    /**
     * 获取Context携带的渠道标识
     *
     * @param context 上下文
     * @return 渠道名称
     */
    public static String getPrefixedChannel(Context context) {
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }


        // This overwrites channel, so when the reader gives nothing the zip fallback below is the
        // only thing that can set it.
        channel = WalleChannelReader.getChannelValue(context, StringDecoder.decode(""));

        if (TextUtils.isEmpty(channel)) {
            if (channelEntryCache == null) {
                channelEntryCache = readZipChannel(context);
            }
            try {
                // split takes a regular expression, and with limit 2 only the first separator
                // splits: for an entry name A S B S C, where S is the separator, the result is B S
                // C.
                String[] info1 = channelEntryCache.split(StringDecoder.decode(""), 2);
                // An entry without the separator leaves channel empty, so the next call asks the
                // reader again but does not rescan the APK.
                if (info1.length >= 2) {
                    channel = info1[1];
                }
            } catch (Exception e) {
                e.printStackTrace();
                channel = StringDecoder.decode("");
            }
        }

        return channel;
    }

    /**
     * Walks every entry of the APK at sourceDir and writes matches straight into the shared
     * channelEntryCache, so a direct call replaces what getPrefixedChannel will split.
     */
    public static String readZipChannel(Context context) {
        String sourceDir = context.getApplicationInfo().sourceDir;
        String prefix = StringDecoder.decode("");
        ZipFile apkZip = null;
        try {
            apkZip = new ZipFile(sourceDir);
            Enumeration<?> entries = apkZip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                // There is no break, so with several matching entries the last one in zip order
                // wins.
                if (entryName.startsWith(prefix)) {
                    channelEntryCache = entryName;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (apkZip != null) {
                try {
                    apkZip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // A null cache turns into "" even after an IOException, so callers that test for null
            // treat the scan as done.
            if (channelEntryCache == null) {
                channelEntryCache = "";
            }
        }
        return channelEntryCache;

    }

    /**
     * Same scan as readZipChannel, but stores into channelEntry; being static synchronized, it
     * locks on the ChannelInfo class, so concurrent scans run one at a time.
     */
    private synchronized static void scanZipForChannel(Context context) {
        String sourceDir = context.getApplicationInfo().sourceDir;
        String prefix = StringDecoder.decode("");
        ZipFile apkZip = null;
        try {
            apkZip = new ZipFile(sourceDir);
            Enumeration<?> entries = apkZip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith(prefix)) {
                    channelEntry = entryName;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (apkZip != null) {
                try {
                    apkZip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (channelEntry == null) {
                channelEntry = "";
            }
        }
    }

    /**
     * @param context 上下文
     * @return 当前应用安装包的渠道号
     */
    public static String getChannel(Context context) {
        if (!TextUtils.isEmpty(apkChannel)) {
            return apkChannel;
        }
        // A configured channel is returned without being stored in apkChannel, so this check runs
        // again on every call.
        if (ConfigUtils.useChannelConfig()) {
            String channelConfig = ChannelConfig.getChannel();
            if (!TextUtils.isEmpty(channelConfig)) {
                StringDecoder.decode("");
                String str = StringDecoder.decode("") + apkChannel;
                return channelConfig;
            }
        }

        apkChannel = WalleChannelReader.getChannel(context);
        StringDecoder.decode("");
        String str = StringDecoder.decode("") + apkChannel;
        if (TextUtils.isEmpty(apkChannel)) {
            // scanZipForChannel leaves channelEntry non-null in every case, so the split below
            // always has a string to work on.
            if (channelEntry == null) {
                scanZipForChannel(context);
            }
            String[] info1 = channelEntry.split(StringDecoder.decode(""), 2);
            if (info1.length >= 2) {
                apkChannel = info1[1];
            }

            // Reached when no entry matched or the matching name had no separator.
            if (TextUtils.isEmpty(apkChannel)) {
                apkChannel = defaultChannel;
            }

            StringDecoder.decode("");
            String s = StringDecoder.decode("") + apkChannel;
        }
        return apkChannel;
    }
}
