/*
 * Answers process questions by delegating to the shared ProcessInfoManager, using either the given
 * context or the current Application found by reflection.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.Method;

public class ProcessInfoUtils {

    /**
     * @param ctx context
     * @return cur process name
     */
    public static String getProcessName(Context ctx) {
        ProcessInfoManager manager = ProcessInfoManager.getInstance();
        return manager.getProcessName(ctx.getApplicationContext(), manager.pid);
    }

    private static Method currentApplicationMethod;

    /**
     * @return 取不到当前Application时返回false
     */
    public static final boolean isProcessPermitted() {
        Context context = null;
        try {
            // The reflected method is looked up once and cached in a static field for later calls.
            if (currentApplicationMethod == null) {
                currentApplicationMethod = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
                currentApplicationMethod.setAccessible(true);
            }
            context = (Context) currentApplicationMethod.invoke(null);
        } catch (Exception e) {
            String logTxt = "ActivityThread:currentApplication --> " + e.toString();
        }
        // Any reflection failure, or a missing Application, gives false instead of an exception.
        if (context == null) {
            return false;
        }
        ProcessInfoManager manager = ProcessInfoManager.getInstance();

        return manager.checkProcess(context, false);
    }
}
