package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {

    @Test
    public void initTaskAddsSyncAccountWithPeriodicSync() {
        Application app = RuntimeEnvironment.getApplication();
        LaunchConstants.context = app;
        new InitTask().run();

        String type = app.getString(com.elravo.noahkeeplive.R.string.res_gen_libaccount_type_new);
        String authority = app.getString(com.elravo.noahkeeplive.R.string.res_gen_libaccount_authority_new);
        Account[] accounts = AccountManager.get(app).getAccountsByType(type);
        assertEquals(1, accounts.length);
        assertTrue(ContentResolver.getSyncAutomatically(accounts[0], authority));
        assertEquals(1, ContentResolver.getPeriodicSyncs(accounts[0], authority).size());

        // a second run finds the account and does not add another
        new InitTask().run();
        assertEquals(1, AccountManager.get(app).getAccountsByType(type).length);
    }
}
