/*
 * Checks that start-up leaves exactly one sync account of the library's type with automatic,
 * periodic sync, first on the Application that ran start-up and then on the test's own Application
 * by running InitTask directly. LaunchConstants.context is the state both share: the test reads
 * it, points it at its own Application for the direct runs, and sets it back at the end. A second
 * direct run must leave the account count at one, so InitTask has to find an existing account
 * before adding.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {

    @Test
    public void startUpAddsSyncAccountWithPeriodicSync() throws Exception {
        // the Application runs InitTask on a worker thread, through LaunchConstants.context (the
        // Application that it first saw in this JVM): wait until it has set the periodic sync
        Context first = LaunchConstants.context;
        String type = first.getString(com.elravo.noahkeeplive.R.string.res_gen_libaccount_type_new);
        String authority = first.getString(com.elravo.noahkeeplive.R.string.res_gen_libaccount_authority_new);
        // Waits up to 200 rounds of 20 ms, about 4 seconds, first for an account of the type and
        // then for a periodic sync on it; the second check runs only once the array is non-empty,
        // so index 0 is always in range.
        for (int i = 0; i < 200 && (AccountManager.get(first).getAccountsByType(type).length == 0
                || ContentResolver.getPeriodicSyncs(AccountManager.get(first).getAccountsByType(type)[0], authority).isEmpty()); i++) {
            Thread.sleep(20);
        }
        // Exactly one account on the first Application, so start-up added it once.
        assertEquals(1, AccountManager.get(first).getAccountsByType(type).length);

        // on this test's own Application: a new account that syncs automatically and periodically
        Application app = RuntimeEnvironment.getApplication();
        LaunchConstants.context = app;
        // Called on this thread: the checks that follow expect its work to be done when run()
        // returns, with no waiting.
        new InitTask().run();
        Account[] accounts = AccountManager.get(app).getAccountsByType(type);
        assertEquals(1, accounts.length);
        assertTrue(ContentResolver.getSyncAutomatically(accounts[0], authority));
        assertEquals(1, ContentResolver.getPeriodicSyncs(accounts[0], authority).size());

        // a second run finds the account and does not add another
        new InitTask().run();
        assertEquals(1, AccountManager.get(app).getAccountsByType(type).length);
        // Puts the shared context back so later code in this JVM sees the Application that
        // start-up used.
        LaunchConstants.context = first;
    }
}
