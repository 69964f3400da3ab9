/*
 * Stores the first non-null context into several shared holders and runs one-time startup hooks;
 * later calls do nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.net.HttpsURLConnections;

public class ContextInitializer {
    public static boolean initialized = false;

    public static void init(Context context) {
        if(context==null)return;

        // The flag is set before the holders are filled, so only the first call with a non-null
        // context runs setup.
        if(!initialized){
            initialized = true;
            ContextStore.context = context;
            ContextHolder.context = context;
            ContextStore.appContext = context;
            PushMessage.settings = PushSettings.current;
            // reading the field makes sure the class is initialized
            int state = StartupState.state;
            HttpsURLConnections.sp(context, Build.VERSION.SDK_INT);
        }
    }
}
