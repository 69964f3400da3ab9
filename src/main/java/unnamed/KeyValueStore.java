/*
 * Stores values by key. put writes the value into a Parcel, marshals it, Base64-encodes the bytes
 * and saves the string in private preferences. get decodes and unmarshals on a miss and keeps the
 * result in a static map. All methods share the class lock, so the plain HashMap is used by one
 * thread at a time.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.util.Base64;

import com.blankj.utilcode.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 键值存储：值（Parcelable、List、基本类型等 Parcel 能写的对象）写成 Parcel 存进 SharedPreferences，
 * 读过的值留在内存里
 */
public final class KeyValueStore {

    private static final String PREFS_NAME = "key_value_store";
    private static final Map<String, Object> cache = new HashMap<>();

    private KeyValueStore() {
    }

    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized boolean contains(String key) {
        return cache.containsKey(key) || prefs().contains(key);
    }

    public static synchronized void put(String key, Object value) {
        cache.put(key, value);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeValue(value);
            // NO_WRAP here must match the flag used in get, or the stored string will not decode.
            prefs().edit().putString(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP)).apply();
        } finally {
            parcel.recycle();
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(String key) {
        if (cache.containsKey(key)) {
            return (T) cache.get(key);
        }
        String stored = prefs().getString(key, null);
        if (stored == null) {
            return null;
        }
        byte[] bytes = Base64.decode(stored, Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the position at the end of the data, so it is reset to 0 before
            // reading.
            parcel.setDataPosition(0);
            // readValue needs this class loader to find the app's own Parcelable classes.
            Object value = parcel.readValue(KeyValueStore.class.getClassLoader());
            cache.put(key, value);
            return (T) value;
        } finally {
            parcel.recycle();
        }
    }
}
