package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {

    @Test
    public void startUpAddsSyncAccountWithPeriodicSync() throws Exception {
        // the Application runs InitTask on a worker thread; it adds the account through
        // LaunchConstants.context, the Application that it first saw in this JVM
        Context context = LaunchConstants.context;
        String type = context.getString(com.elravo.noahkeeplive.R.string.res_gen_libaccount_type_new);
        String authority = context.getString(com.elravo.noahkeeplive.R.string.res_gen_libaccount_authority_new);
        AccountManager manager = AccountManager.get(context);
        for (int i = 0; i < 200 && (manager.getAccountsByType(type).length == 0
                || ContentResolver.getPeriodicSyncs(manager.getAccountsByType(type)[0], authority).isEmpty()); i++) {
            Thread.sleep(20);
        }
        Account[] accounts = manager.getAccountsByType(type);
        assertEquals(1, accounts.length);
        assertTrue(ContentResolver.getSyncAutomatically(accounts[0], authority));
        assertEquals(1, ContentResolver.getPeriodicSyncs(accounts[0], authority).size());

        // a second run finds the account and does not add another
        new InitTask().run();
        assertEquals(1, manager.getAccountsByType(type).length);
    }
}
