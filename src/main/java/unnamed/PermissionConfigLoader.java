/*
 * Loads a JSON PermissionConfig on a pool thread and reports, on the main thread, the two
 * permission lists of the first match item that fits the device. A readable file under the
 * accessibility base directory is tried first when a permission check passes; otherwise an asset
 * is opened. matchesFeatures sends each feature item to one of four checkers by its key. Each
 * checker turns the condition string into an operator code and tests the item's value against one
 * device reading: model, ROM type, SDK level or system feature count. The same condition string
 * maps to the same code in all four.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.imusic.ringshow.accessibilitysuper.util.AccessibilityUtils;
import com.test.rommatch.entity.FeatureItem;
import com.test.rommatch.entity.MatchItem;
import com.test.rommatch.entity.PermissionConfig;
import com.test.rommatch.util.DeviceInfo;
import com.test.rommatch.util.MainThreadRunner;
import com.test.rommatch.util.PermissionListHelper;
import com.test.rommatch.util.RomChecker;
import com.test.rommatch.util.RomPermissionManager;
import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionConfigLoader {

    public interface Callback {
        void onPermissionConfigLoaded(Result2<Map<String, List<Integer>>> result);
    }
    
    /**
     * Every path posts a result through MainThreadRunner. When the callback is non-null it
     * receives exactly one success or failure per call.
     */
    public static void loadPermissionConfig(Context context, Callback callback) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            try {
                InputStream inputStream = null;
                
                // Try the local config file first
                if (PermissionListHelper.isPermissionGranted(StringDecoder.decode(""), context)) {
                    // The local file is used only if it exists and is readable. Otherwise
                    // inputStream stays null and the asset fallback runs.
                    File sdConfig = new File(AccessibilityUtils.getBaseDir(), StringDecoder.decode(""));
                    if (sdConfig.exists() && sdConfig.canRead()) {
                        inputStream = new FileInputStream(sdConfig);
                    }
                }
                
                // Fall back to assets
                if (inputStream == null) {
                    AssetManager assetManager = context.getAssets();
                    if (assetManager != null) {
                        inputStream = assetManager.open(StringDecoder.decode(""));
                    }
                }
                
                if (inputStream == null && callback != null) {
                    MainThreadRunner.post(() -> callback.onPermissionConfigLoaded(Result2.failure()));
                    return;
                }
                
                // Parse JSON
                InputStreamReader reader = new InputStreamReader(inputStream);
                Gson gson = new Gson();
                // Malformed JSON or a read error throws here and ends in the catch below, which
                // reports failure.
                PermissionConfig config = gson.fromJson(reader, PermissionConfig.class);
                
                if (config != null) {
                    Map<String, List<Integer>> result = new HashMap<>();
                    
                    // Items are tried in config order and the first match wins, so a broader item
                    // placed earlier hides later ones. A null item list throws and is reported as
                    // failure by the catch.
                    for (MatchItem item : config.getMatch_items()) {
                        if (matchesFeatures(item)) {
                            // The success map always holds these two entries, one for
                            // getPermissions and one for getAllpermissions of the chosen item.
                            result.put(StringDecoder.decode(""), item.getPermissions());
                            result.put(StringDecoder.decode(""), item.getAllpermissions());
                            
                            if (callback != null) {
                                MainThreadRunner.post(() -> callback.onPermissionConfigLoaded(Result2.success(result)));
                            }
                            return;
                        }
                    }
                }
                
                // No match found
                if (callback != null) {
                    MainThreadRunner.post(() -> callback.onPermissionConfigLoaded(Result2.failure()));
                }
                
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    MainThreadRunner.post(() -> callback.onPermissionConfigLoaded(Result2.failure()));
                }
            }
        });
    }
    
    /**
     * Returns true for a null item or an empty feature list. Every recognised feature must pass,
     * and one failure rejects the item. A key that maps to no type leaves type at -1 and is
     * skipped, so an item with only unrecognised keys matches.
     */
    private static boolean matchesFeatures(MatchItem item) {
        if (item == null) return true;
        
        for (FeatureItem feature : item.getFeature_items()) {
            String key = feature.getKey();
            
            // Compare the hash first, then the decoded key
            int type = -1;
            // hashCode only narrows the case, and equals confirms it. A different key with the
            // same hash keeps type -1 and is ignored.
            switch (key.hashCode()) {
                case -1627656662:
                    if (key.equals(StringDecoder.decode(""))) type = 2;
                    break;
                case -290659267:
                    if (key.equals(StringDecoder.decode(""))) type = 3;
                    break;
                case -40165511:
                    if (key.equals(StringDecoder.decode(""))) type = 0;
                    break;
                case 113104:
                    if (key.equals(StringDecoder.decode(""))) type = 1;
                    break;
            }
            
            // Type 0 checks the model, 1 the ROM type, 2 the SDK level and 3 the system feature
            // count.
            switch (type) {
                case 0:
                    if (!matchesRomCondition(feature)) return false;
                    break;
                case 1:
                    if (!matchesPropertyCondition(feature)) return false;
                    break;
                case 2:
                    if (!matchesOsVersionCondition(feature)) return false;
                    break;
                case 3:
                    if (!matchesVersionCondition(feature)) return false;
                    break;
            }
        }
        
        return true;
    }
    
    /**
     * Compares the value with DeviceInfo.getModel(). Only codes 0 (listed), 1 (equal) and 6 (not
     * equal) apply. Any other code, including -1 for an unknown condition, returns false, which
     * rejects the whole item.
     */
    private static boolean matchesRomCondition(FeatureItem feature) {
        feature.getKey();
        String value = feature.getValue();
        String condition = feature.getCondition();
        String currentRom = DeviceInfo.getModel();
        
        int type;
        // This condition-to-code mapping is repeated in the three other checkers, so changing a
        // condition string means editing all four.
        switch (condition.hashCode()) {
            case -1295482945:
                type = condition.equals(StringDecoder.decode("")) ? 1 : -1;
                break;
            case -567445985:
                type = condition.equals(StringDecoder.decode("")) ? 0 : -1;
                break;
            case 3294:
                type = condition.equals(StringDecoder.decode("")) ? 5 : -1;
                break;
            case 3449:
                type = condition.equals(StringDecoder.decode("")) ? 3 : -1;
                break;
            case 3511:
                type = condition.equals(StringDecoder.decode("")) ? 6 : -1;
                break;
            case 3318169:
                type = condition.equals(StringDecoder.decode("")) ? 2 : -1;
                break;
            case 283601914:
                type = condition.equals(StringDecoder.decode("")) ? 4 : -1;
                break;
            default:
                type = -1;
                break;
        }
        
        switch (type) {
            case 0:
                // Code 0 splits the value into a list and checks membership. For example, if the
                // value splits into [X, Y] and the model is Y, the result is true.
                String[] romList = value.split(StringDecoder.decode(""));
                if (romList != null) {
                    List<String> list = Arrays.asList(romList);
                    return list != null && list.contains(currentRom);
                }
                return false;
            case 1:
                // TextUtils.equals treats two nulls as equal, so a null value matches a null
                // model.
                return TextUtils.equals(value, currentRom);
            case 6:
                return !TextUtils.equals(value, currentRom);
        }
        
        return false;
    }
    
    /**
     * Uses RomChecker.isRomType instead of a device reading. Code 0 passes if any listed entry is
     * a matching ROM type, code 1 requires the single value to match, and code 6 requires it not
     * to.
     */
    private static boolean matchesPropertyCondition(FeatureItem feature) {
        feature.getKey();
        String value = feature.getValue();
        String condition = feature.getCondition();
        
        int type;
        switch (condition.hashCode()) {
            case -1295482945:
                type = condition.equals(StringDecoder.decode("")) ? 1 : -1;
                break;
            case -567445985:
                type = condition.equals(StringDecoder.decode("")) ? 0 : -1;
                break;
            case 3294:
                type = condition.equals(StringDecoder.decode("")) ? 5 : -1;
                break;
            case 3449:
                type = condition.equals(StringDecoder.decode("")) ? 3 : -1;
                break;
            case 3511:
                type = condition.equals(StringDecoder.decode("")) ? 6 : -1;
                break;
            case 3318169:
                type = condition.equals(StringDecoder.decode("")) ? 2 : -1;
                break;
            case 283601914:
                type = condition.equals(StringDecoder.decode("")) ? 4 : -1;
                break;
            default:
                type = -1;
                break;
        }
        
        switch (type) {
            case 0:
                String[] propList = value.split(StringDecoder.decode(""));
                if (propList != null) {
                    List<String> list = Arrays.asList(propList);
                    if (list != null) {
                        for (String prop : list) {
                            // Returns on the first listed entry that matches, so later entries are
                            // not checked.
                            if (RomChecker.isRomType(prop)) {
                                return true;
                            }
                        }
                    }
                }
                return false;
            case 1:
                return RomChecker.isRomType(value);
            case 6:
                return !RomChecker.isRomType(value);
        }
        
        return false;
    }
    
    /**
     * Compares the value with the SDK level. Codes 0 and 1 compare strings, while codes 2 to 6
     * parse the value as an integer. A non-numeric value then throws NumberFormatException, which
     * makes the whole load report failure.
     */
    private static boolean matchesOsVersionCondition(FeatureItem feature) {
        feature.getKey();
        String value = feature.getValue();
        String condition = feature.getCondition();
        int currentVersion = DeviceInfo.getSdkInt();
        
        int type;
        switch (condition.hashCode()) {
            case -1295482945:
                type = condition.equals(StringDecoder.decode("")) ? 1 : -1;
                break;
            case -567445985:
                type = condition.equals(StringDecoder.decode("")) ? 0 : -1;
                break;
            case 3294:
                type = condition.equals(StringDecoder.decode("")) ? 5 : -1;
                break;
            case 3449:
                type = condition.equals(StringDecoder.decode("")) ? 3 : -1;
                break;
            case 3511:
                type = condition.equals(StringDecoder.decode("")) ? 6 : -1;
                break;
            case 3318169:
                type = condition.equals(StringDecoder.decode("")) ? 2 : -1;
                break;
            case 283601914:
                type = condition.equals(StringDecoder.decode("")) ? 4 : -1;
                break;
            default:
                type = -1;
                break;
        }
        
        switch (type) {
            case 0:
                String[] versionList = value.split(StringDecoder.decode(""));
                if (versionList != null) {
                    List<String> list = Arrays.asList(versionList);
                    return list != null && list.contains(String.valueOf(currentVersion));
                }
                return false;
            case 1:
                // The string compare is exact. With SDK 9, value "09" fails code 1 because "09"
                // differs from "9", yet also fails code 6 because 9 equals 9 numerically.
                return TextUtils.equals(value, String.valueOf(currentVersion));
            case 6:
                return currentVersion != Integer.valueOf(value);
            case 3:
                // Worked example with SDK 29 and value "28": code 3 (<=) gives false, 2 (<) false,
                // 4 (>) true, 5 (>=) true.
                return currentVersion <= Integer.valueOf(value);
            case 2:
                return currentVersion < Integer.valueOf(value);
            case 4:
                return currentVersion > Integer.valueOf(value);
            case 5:
                return currentVersion >= Integer.valueOf(value);
        }
        
        return false;
    }
    
    /**
     * Same operator codes as the SDK check, but the reading is DeviceInfo.getSystemFeatureCount,
     * using the context held by the RomPermissionManager singleton.
     */
    private static boolean matchesVersionCondition(FeatureItem feature) {
        feature.getKey();
        String value = feature.getValue();
        String condition = feature.getCondition();
        int currentVersion = DeviceInfo.getSystemFeatureCount(RomPermissionManager.getInstance().getContext());
        
        int type;
        switch (condition.hashCode()) {
            case -1295482945:
                type = condition.equals(StringDecoder.decode("")) ? 1 : -1;
                break;
            case -567445985:
                type = condition.equals(StringDecoder.decode("")) ? 0 : -1;
                break;
            case 3294:
                type = condition.equals(StringDecoder.decode("")) ? 5 : -1;
                break;
            case 3449:
                type = condition.equals(StringDecoder.decode("")) ? 3 : -1;
                break;
            case 3511:
                type = condition.equals(StringDecoder.decode("")) ? 6 : -1;
                break;
            case 3318169:
                type = condition.equals(StringDecoder.decode("")) ? 2 : -1;
                break;
            case 283601914:
                type = condition.equals(StringDecoder.decode("")) ? 4 : -1;
                break;
            default:
                type = -1;
                break;
        }
        
        switch (type) {
            case 0:
                String[] versionList = value.split(StringDecoder.decode(""));
                if (versionList != null) {
                    List<String> list = Arrays.asList(versionList);
                    return list != null && list.contains(String.valueOf(currentVersion));
                }
                return false;
            case 1:
                return TextUtils.equals(value, String.valueOf(currentVersion));
            case 6:
                // As above, a non-numeric value throws here, and the exception propagates up to
                // loadPermissionConfig's catch.
                return currentVersion != Integer.valueOf(value);
            case 3:
                return currentVersion <= Integer.valueOf(value);
            case 2:
                return currentVersion < Integer.valueOf(value);
            case 4:
                return currentVersion > Integer.valueOf(value);
            case 5:
                return currentVersion >= Integer.valueOf(value);
        }
        
        return false;
    }
}
