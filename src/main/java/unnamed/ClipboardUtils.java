/*
 * Copies a string to the system clipboard as plain text, and does nothing when the clipboard
 * service is unavailable.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.obraren.step_obraren.StringDecoder;

public class ClipboardUtils {
    public static void copyToClipboard(Context context,String str) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(StringDecoder.decode(""));        // 将要复制的内容保存为数据类，第一个参数为显示名称，第二个为实际复制内容
        // The label is only the clip's display name; str is the copied text.
        ClipData clipData = ClipData.newPlainText(StringDecoder.decode(""), str);        // 把数据集设置（复制）到剪贴板
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clipData);
        }
    }
}
