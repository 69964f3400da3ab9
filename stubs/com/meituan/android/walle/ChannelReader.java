// Stand-in for the Walle channel reader (com.meituan.android.walle:library), which no registry this
// build reaches serves. It reads the channel JSON that Walle writes into the APK Signing Block
// (id 0x71777777) of an installed APK.
package com.meituan.android.walle;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ChannelReader {
    static final String CHANNEL_KEY = "channel";
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final long APK_SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long APK_SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"
    private static final int EOCD_MIN_SIZE = 22;
    private static final int EOCD_SIGNATURE = 0x06054b50;

    private ChannelReader() {
    }

    /** The channel and the other values written into the APK, or null when there are none. */
    public static ChannelInfo get(File apkFile) {
        Map<String, String> map = getMap(apkFile);
        if (map == null) {
            return null;
        }
        String channel = map.remove(CHANNEL_KEY);
        return new ChannelInfo(channel, map);
    }

    /** All values written into the APK, or null when there are none. */
    public static Map<String, String> getMap(File apkFile) {
        String raw = getRaw(apkFile, CHANNEL_BLOCK_ID);
        if (raw == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(raw);
            Map<String, String> map = new HashMap<>();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, json.getString(key));
            }
            return map;
        } catch (JSONException e) {
            return null;
        }
    }

    static String getRaw(File apkFile, int id) {
        if (apkFile == null || !apkFile.isFile()) {
            return null;
        }
        try (RandomAccessFile file = new RandomAccessFile(apkFile, "r")) {
            long centralDirOffset = findCentralDirectoryOffset(file);
            if (centralDirOffset < 32) {
                return null;
            }
            // the signing block ends just before the central directory: size (8) + magic (16)
            ByteBuffer footer = read(file, centralDirOffset - 24, 24);
            long blockSizeInFooter = footer.getLong(0);
            if (footer.getLong(8) != APK_SIG_BLOCK_MAGIC_LO || footer.getLong(16) != APK_SIG_BLOCK_MAGIC_HI) {
                return null;
            }
            long blockStart = centralDirOffset - blockSizeInFooter - 8;
            if (blockSizeInFooter < 24 || blockStart < 0 || blockSizeInFooter > Integer.MAX_VALUE) {
                return null;
            }
            ByteBuffer block = read(file, blockStart, (int) (blockSizeInFooter + 8));
            // pairs sit between the leading size (8) and the trailing size + magic (24)
            int pos = 8;
            int end = block.capacity() - 24;
            while (pos + 12 <= end) {
                long pairLength = block.getLong(pos);
                if (pairLength < 4 || pos + 8 + pairLength > end) {
                    return null;
                }
                int pairId = block.getInt(pos + 8);
                if (pairId == id) {
                    byte[] value = new byte[(int) pairLength - 4];
                    block.position(pos + 12);
                    block.get(value);
                    return new String(value, StandardCharsets.UTF_8);
                }
                pos += 8 + (int) pairLength;
            }
            return null;
        } catch (IOException e) {
            return null;
        }
    }

    private static long findCentralDirectoryOffset(RandomAccessFile file) throws IOException {
        long length = file.length();
        if (length < EOCD_MIN_SIZE) {
            return -1;
        }
        int maxCommentSize = (int) Math.min(0xFFFF, length - EOCD_MIN_SIZE);
        ByteBuffer tail = read(file, length - EOCD_MIN_SIZE - maxCommentSize, EOCD_MIN_SIZE + maxCommentSize);
        for (int commentSize = 0; commentSize <= maxCommentSize; commentSize++) {
            int start = tail.capacity() - EOCD_MIN_SIZE - commentSize;
            if (tail.getInt(start) == EOCD_SIGNATURE && (tail.getShort(start + 20) & 0xFFFF) == commentSize) {
                return tail.getInt(start + 16) & 0xFFFFFFFFL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
