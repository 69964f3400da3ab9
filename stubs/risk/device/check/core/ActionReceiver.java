// Stand-in for the device risk-check SDK (risk.device.check.core), which no registry serves. Its
// reports go to the risk server; here they are kept on the device (last report in memory) and sent
// nowhere. State flags are kept in SharedPreferences.
package risk.device.check.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receives the device actions the check listens to and notes the last one. */
public class ActionReceiver extends BroadcastReceiver {
    public final Context context;
    private String lastAction;

    public ActionReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
        lastAction = intent == null ? null : intent.getAction();
    }
}
