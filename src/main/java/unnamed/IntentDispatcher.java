/*
 * Starts an activity from any Context, adding the flag to the passed intent itself.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 发出启动界面的 Intent：不是从界面发出时另开任务栈
 */
public class IntentDispatcher {

    public static void dispatch(Context context, Intent intent) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when a non-Activity context starts an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
