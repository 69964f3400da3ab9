package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.noahkeeplive.R;

public class SyncAccountManager {

    public static final String SYNC_EXTRA_KEY = LocalStringCipher.decode("");
    private static final String TAG = LocalStringCipher.decode("") + SyncAccountManager.class.getSimpleName();

    public static void requestSync(@NonNull Context context, @Nullable Account account, boolean immediate/*是否立即同步*/) {
        try {
            Bundle extras = new Bundle();

            extras = new Bundle();
            extras.putBoolean(SYNC_EXTRA_KEY, true);
            extras.putBoolean(LocalStringCipher.decode(""), true);
            if (immediate) {
                extras.putBoolean(LocalStringCipher.decode(""), false);
            }

            ContentResolver.requestSync(account, context.getString(R.string.res_gen_libaccount_authority_new), extras);
        } catch (Exception e) {
        }
    }

    public static void setupAccount(@NonNull Context context) {
        AccountManager manager = AccountManager.get(context);
        if (manager == null) {
            return;
        }
        Account account = new android.accounts.Account(context.getString(R.string.daemon_account_name_new), context.getString(R.string.res_gen_libaccount_type_new));

        boolean exist = false;

        account = new android.accounts.Account(context.getString(R.string.daemon_account_name_new), context.getString(R.string.res_gen_libaccount_type_new));
        try {
            Account[] accounts = manager.getAccountsByType(context.getString(R.string.res_gen_libaccount_type_new));
            if (accounts.length > 0) {
                exist = true;
            }
        } catch (Exception e) {
            return;
        }

        String syncAuthority = context.getString(R.string.res_gen_libaccount_authority_new);
        final long POLL_FREQUENCY;

        if (!exist) {
            try {
                manager.addAccountExplicitly(account, null, Bundle.EMPTY);
                ContentResolver.setIsSyncable(account, syncAuthority, 1);
                ContentResolver.setSyncAutomatically(account, syncAuthority, true);
                ContentResolver.setMasterSyncAutomatically(true);
            } catch (Exception e) {
                return;
            }
        }

        try {
            // 同步间隔(秒)
            POLL_FREQUENCY = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ? (60 * 15) : (60 * 60);
            ContentResolver.removePeriodicSync(account, syncAuthority, Bundle.EMPTY);
            ContentResolver.addPeriodicSync(account, syncAuthority, Bundle.EMPTY, POLL_FREQUENCY);

            requestSync(context, account, false);
        } catch (Exception e) {
        }
    }

}
