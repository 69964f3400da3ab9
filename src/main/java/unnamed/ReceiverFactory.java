/*
 * Builds a broadcast receiver for package installs and removals, registers it on the given context
 * and returns it. Each event reaches the callback with the bare package name.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

/**
 * Registers the receiver of package installs and removals for AppInstallController.
 */
public final class ReceiverFactory {

    public interface ReceiverCallback {

        /** a package was removed */
        void onDataReceived(String packageName);

        /** a package was installed */
        void onActionReceived(String packageName);
    }

    private ReceiverFactory() {
    }

    /**
     * A null context returns null without registering anything; otherwise the caller owns the
     * receiver and must unregister it on the same context.
     */
    public static BroadcastReceiver createReceiver(Context context, final ReceiverCallback callback) {
        if (context == null) {
            return null;
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                Uri data = intent.getData();
                if (data == null) {
                    return;
                }
                // Package broadcasts carry a package: URI, so the scheme-specific part is the bare
                // name; for example package:x.y gives x.y.
                String packageName = data.getSchemeSpecificPart();
                // Installs go to onActionReceived and removals to onDataReceived; any other action
                // is ignored.
                if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                    callback.onActionReceived(packageName);
                } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                    callback.onDataReceived(packageName);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Without a data scheme the filter matches only intents that have no data, so package
        // broadcasts would never arrive.
        filter.addDataScheme("package");
        context.registerReceiver(receiver, filter);
        return receiver;
    }
}
