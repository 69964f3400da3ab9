/*
 * Bound service that hands the sync framework an adapter's binder. Each sync run through that
 * adapter does nothing and reports nothing into the SyncResult.
 */
package unnamed;

import android.accounts.Account;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.IBinder;

/**
 * 同步账号的同步服务：系统按 SyncAccountManager 设置的周期拉起本进程，同步本身没有数据要传。
 */
public class SyncAdapterService extends Service {

    private AbstractThreadedSyncAdapter syncAdapter;

    @Override
    public void onCreate() {
        super.onCreate();
        // The adapter is built in onCreate, which the service lifecycle runs before onBind, so
        // onBind never sees it null. The true flag asks the framework to auto-initialize the
        // adapter.
        syncAdapter = new AbstractThreadedSyncAdapter(getApplicationContext(), true) {
            @Override
            public void onPerformSync(Account account, Bundle extras, String authority,
                                      ContentProviderClient provider, SyncResult syncResult) {
            }
        };
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }
}
