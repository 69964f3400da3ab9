/*
 * Copies text to the system clipboard by casting a system service, looked up by a decoded name, to
 * ClipboardManager and setting a plain-text clip built from the label and text.
 */
package com.obraren.tool.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.obraren.step_obraren.StringDecoder;

/**
 * 剪切板工具类
 */
public class ClipboardUtils {

    /**
     * 复制文字到剪切板
     * @param conext 上下文
     * @param label 标题
     * @param str 文字内容
     */
    public static void copyText(Context conext, CharSequence label, CharSequence str) {
        //系统剪切板的标记
        ClipboardManager cm = (ClipboardManager) conext
                .getSystemService(StringDecoder.decode(""));
        // A null manager skips the copy silently, so the caller gets no signal that nothing was
        // copied.
        if (cm != null) {
            ClipData mClipData = ClipData.newPlainText(label, str);
            cm.setPrimaryClip(mClipData);
        }
    }
}
