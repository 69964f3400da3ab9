/*
 * Sends an intent through IntentDispatcher and prints any Throwable it raises instead of passing
 * it on, so a failed dispatch never reaches the caller.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public class IntentHelper {

    public static final int DEFAULT;

    public  static void sendIntent(final Context context, final Intent intent) {
        try {
            IntentDispatcher.dispatch(context, intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    static {
        DEFAULT = 0;
        LocalStringCipher.decode("UA==");
    }
}
