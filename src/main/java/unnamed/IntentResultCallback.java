/*
 * Receives the result of preparing an Intent: the push message type, which is never null, and the
 * Intent, which may be null.
 */
package unnamed;

import android.content.Intent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IntentResultCallback {

    /**
     * 处理好了Intent后的回调
     */
    void onResult(@NotNull PushMessage.PushMessageType type, @Nullable Intent intent);
}
