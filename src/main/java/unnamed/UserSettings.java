/*
 * Wraps a PrefsHelper for the given context to store one string value and several flags. Each
 * setter writes its entry and then calls apply. getValue prefers the in-memory copy set by
 * setValue and otherwise reads the stored copy.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.quavafen.stepaward.business.utils.PrefsHelper;
import com.obraren.step_obraren.StringDecoder;

public class UserSettings {

    public static final String keyCachedValue = StringDecoder.decode("");
    private static final String keyFlagA = StringDecoder.decode("");
    private static final String keyEnabled = StringDecoder.decode("");
    private static final String keyFlagB = StringDecoder.decode("");
    private static final String keyFlagC = StringDecoder.decode("");
    private static final String keyFlagD = StringDecoder.decode("");
    private static final String keyFlagE = StringDecoder.decode("");
    private static final String keyFlagF = StringDecoder.decode("");
    private PrefsHelper preferences;
    private String cachedValue;

    private Context context;

    public UserSettings(Context context) {
        this.context = context;
        preferences = PrefsHelper.getDefault(context);
    }

    private String loadCachedValue() {
        return preferences.getString(keyCachedValue, "");
    }

    /**
     * On a new instance cachedValue is null, so this reads storage, defaulting to an empty string.
     * The result is not cached, so each call reads again until setValue runs.
     */
    public String getValue() {
        if (TextUtils.isEmpty(cachedValue)) {
            return loadCachedValue();
        }
        return cachedValue;
    }

    /**
     * Defaults to true when nothing is stored.
     */
    public boolean isEnabled() {
        return preferences.getBoolean(keyEnabled, true);
    }

    public void saveFlags(boolean flagE, int flagF) {
        preferences.putBoolean(keyFlagE, flagE);
        preferences.putInt(StringDecoder.decode(""), flagF);
        preferences.apply();
    }

    public void setValue(String value) {
        // A value equal to the decoded string is ignored, leaving both the cache and storage
        // unchanged; a null value throws NullPointerException.
        if (value.equals(StringDecoder.decode(""))) {
            return;
        }
        cachedValue = value;
        preferences.putString(keyCachedValue, value);
        preferences.apply();
    }

    public void setEnabled(boolean enable) {
        preferences.putBoolean(keyEnabled, enable);
        preferences.apply();
    }
}
