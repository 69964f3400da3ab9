/*
 * Persists four boolean flags through PrefsHelper, each under its own decoded key. Setters apply
 * the write at once, and getters default to false, except for the consumable flag.
 */
package unnamed;

import android.content.Context;

import com.quavafen.stepaward.business.utils.PrefsHelper;
import com.obraren.step_obraren.StringDecoder;

public class PrefsFlagStore {
    private static final String consumedFlagKey = StringDecoder.decode("");
    private static final String pendingFlagKey = StringDecoder.decode("");
    private static final String enabledFlagKey = StringDecoder.decode("");
    private static final String shownFlagKey = StringDecoder.decode("");

    public static boolean isPending(Context context) {
        return PrefsHelper.getInstance(context).getBoolean(pendingFlagKey, false);
    }

    /**
     * Reads as true until first consumed: the first call returns true and stores false. Every
     * later call returns false unless something stores true again.
     */
    public static boolean consumeFlag(Context context) {
        PrefsHelper prefs = PrefsHelper.getInstance(context);
        boolean flag = prefs.getBoolean(consumedFlagKey, true);
        if (flag) {
            // Writes only when the flag was still set, so repeated calls after the first do no
            // write.
            prefs.putBoolean(consumedFlagKey, false);
            prefs.apply();
        }
        return flag;
    }

    public static void setEnabled(Context context, boolean val) {
        PrefsHelper prefs = PrefsHelper.getInstance(context);
        prefs.putBoolean(enabledFlagKey, val);
        prefs.apply();
    }

    public static boolean isEnabled(Context context) {
        return PrefsHelper.getInstance(context).getBoolean(enabledFlagKey, false);
    }

    public static void setPending(Context context, boolean val) {
        PrefsHelper prefs = PrefsHelper.getInstance(context);
        prefs.putBoolean(pendingFlagKey, val);
        prefs.apply();
    }

    public static void setShown(Context context, boolean val) {
        PrefsHelper prefs = PrefsHelper.getInstance(context);
        prefs.putBoolean(shownFlagKey, val);
        prefs.apply();
    }

    public static boolean isShown(Context context) {
        return PrefsHelper.getInstance(context).getBoolean(shownFlagKey, false);
    }

    public static void warmUp(Context context) {
    }
}
