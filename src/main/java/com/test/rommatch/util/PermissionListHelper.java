/*
 * Builds and holds the permission lists that the permission list screen shows and that grant
 * checks run over, in two static lists: the full list and the selected list. refreshPermissions
 * fills both inside a config-loader callback. When the config map has entries, both lists are
 * built from RomPermissionManager's fallback map by type id. When it has none, the lists are built
 * from device checks on RomChecker results, Build.MODEL and the SDK level. The callback then hands
 * the full list to RomPermissionManager.init. The activity launchers, getters and grant-state
 * checks read whatever the lists hold at call time, so before the callback has run they see empty
 * or earlier contents.
 */
package com.test.rommatch.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.content.PermissionChecker;

import com.imusic.ringshow.accessibilitysuper.permissionfix.PermissionChecker2;
import com.test.rommatch.R;
import com.test.rommatch.activity.PermissionListActivity;
import com.test.rommatch.entity.AutoPermission;
import com.test.rommatch.entity.PermissionConstants;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.RomVersionChecker;
import unnamed.PermissionConfigLoader;
import unnamed.Result2;

/**
 * 列表数据处理、辅助类
 */
public class PermissionListHelper {

    private static final String TAG = PermissionListHelper.class.getSimpleName();

    /**
     * Both activity launchers put their list under this one key, so the receiving activity reads
     * the same extra whichever list was sent.
     */
    private static final String EXTRA_PERMISSION_LIST = StringDecoder.decode("");

    private static final String PERMISSION_ACTION = StringDecoder.decode("");

    // 已选择的权限列表
    private static ArrayList<AutoPermission> mSelectedPermissions = new ArrayList<>();
    /**
     * Full permission list for this device, sent to the list screen and to
     * RomPermissionManager.init. The empty-config branch of refreshPermissions replaces both list
     * objects, so references taken earlier from the getters stop tracking later refreshes.
     */
    private static ArrayList<AutoPermission> mAllPermissions = new ArrayList<>();

    /**
     * Filled once when the class loads; which entries it holds depends on the SDK level at that
     * time.
     */
    private static Map<String, List<String>> sRomPermissionMap = new HashMap<>();
    private static List<String> sPermissionNames = new ArrayList<>();
    /**
     * Set only at the end of the refresh callback and never cleared here, so it marks that at
     * least one refresh has finished.
     */
    private static boolean sInitialized = false;

    static {
        List<String> nameLightList = new ArrayList<>();
        nameLightList.add(StringDecoder.decode(""));
        nameLightList.add(StringDecoder.decode(""));
        sRomPermissionMap.put(StringDecoder.decode(""), nameLightList);

        List<String> nameCommonList = new ArrayList<>();
        nameCommonList.add(StringDecoder.decode(""));
        nameCommonList.add(StringDecoder.decode(""));
        nameCommonList.add(StringDecoder.decode(""));
        nameCommonList.add(StringDecoder.decode(""));
        nameCommonList.add(StringDecoder.decode(""));
        // The two extra entries are added only on Android 8.0 (API 26) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nameCommonList.add(StringDecoder.decode(""));
            nameCommonList.add(StringDecoder.decode(""));
        }
        sRomPermissionMap.put(StringDecoder.decode(""), nameCommonList);

        List<String> nameColorOSList = new ArrayList<>();
        nameColorOSList.add(StringDecoder.decode(""));
        nameColorOSList.add(StringDecoder.decode(""));
        nameColorOSList.add(StringDecoder.decode(""));
        sRomPermissionMap.put(StringDecoder.decode(""), nameColorOSList);
        // This extra key, with a single entry, exists only on Android 10 (API 29) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            List<String> nameQColorList = new ArrayList<>();
            nameQColorList.add(StringDecoder.decode(""));
            sRomPermissionMap.put(StringDecoder.decode(""), nameQColorList);
        }
    }

    /**
     * Below API 26 this is always true; from API 26 it is true only when RomChecker.isRomTwo() is
     * true. getAvailablePermissions uses it to decide whether type 2 is included.
     */
    public static boolean checkPermissionSupport() {
        //Android8.0以上版本需要判断是不是是合适的ROM
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O || RomChecker.isRomTwo();
    }

    /**
     * Covers types 1, 2, 3, 31, 32 and 100 with the same title and icon pairing that
     * getDefaultPermissions uses; any other type comes back with only its type set.
     */
    public static AutoPermission createPermission(int type) {
        AutoPermission permission = new AutoPermission(type);
        switch (type) {
            case 2:
                permission.setTitle(StringDecoder.decode(""));
                permission.setIcon(R.mipmap.ic_permission_list_notification);
                break;
            case 3:
                permission.setTitle(StringDecoder.decode(""));
                permission.setIcon(R.mipmap.ic_permission_list_launch);
                break;
            case 31:
                permission.setTitle(StringDecoder.decode(""));
                permission.setIcon(R.mipmap.ic_permission_list_audio);
                break;
            case 32:
                permission.setTitle(StringDecoder.decode(""));
                permission.setIcon(R.mipmap.ic_lockscreen);
                break;
            case 100:
                permission.setTitle(StringDecoder.decode(""));
                permission.setIcon(R.mipmap.ic_permission_list_background_jump);
                break;
            case 1:
                permission.setTitle(StringDecoder.decode(""));
                permission.setIcon(R.mipmap.ic_permission_list_float);
                break;
        }
        return permission;
    }

    /**
     * Order is fixed as 1, 31, then 32 and 100 when their checks pass, then 3 and 2. Each call
     * creates new objects, so two calls never share list entries.
     */
    public static ArrayList<AutoPermission> getDefaultPermissions() {
        ArrayList<AutoPermission> defaultPermissions = new ArrayList<AutoPermission>();
        AutoPermission permission;
        permission = new AutoPermission(1);
        permission.setTitle(StringDecoder.decode(""));
        permission.setIcon(R.mipmap.ic_permission_list_float);
        defaultPermissions.add(permission);
        permission = new AutoPermission(31);
        permission.setTitle(StringDecoder.decode(""));
        permission.setIcon(R.mipmap.ic_permission_list_audio);
        defaultPermissions.add(permission);
        if (isModelRestricted()) {
            permission = new AutoPermission(32);
            permission.setTitle(StringDecoder.decode(""));
            permission.setIcon(R.mipmap.ic_lockscreen);
            defaultPermissions.add(permission);
        }
        if (isBackgroundPopupSupported()) {
            permission = new AutoPermission(100);
            permission.setTitle(StringDecoder.decode(""));
            permission.setIcon(R.mipmap.ic_permission_list_background_jump);
            defaultPermissions.add(permission);
        }
        // This reduces to !isRomOne() || isSpecialDevice(), so type 3 is left out only on ROM one
        // when isSpecialDevice() is false. That happens when Build.MODEL equals the single model
        // checked there.
        if ((RomChecker.isRomOne() && isSpecialDevice()) || !RomChecker.isRomOne()) {
            permission = new AutoPermission(3);
            permission.setTitle(StringDecoder.decode(""));
            permission.setIcon(R.mipmap.ic_permission_list_launch);
            defaultPermissions.add(permission);
        }
        permission = new AutoPermission(2);
        permission.setTitle(StringDecoder.decode(""));
        permission.setIcon(R.mipmap.ic_permission_list_notification);
        defaultPermissions.add(permission);
        return defaultPermissions;
    }

    /**
     * 开启权限列表界面，传递全部权限列表
     */
    static void startPermissionListActivity(Activity context, int requestCode, boolean titleVisibility) {
        Intent intent = new Intent(context, PermissionListActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_PERMISSION_LIST, mAllPermissions);
        intent.putExtra(PermissionConstants.SETTING_NAME, titleVisibility);
        // Only this launcher adds this boolean extra; startSelectedPermissionList omits it.
        intent.putExtra(StringDecoder.decode(""), true);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 刷新适配规则和权限列表
     */
    public static void refreshPermissions(final Context context) {
        // The static lists change only inside this callback, so callers must not expect new
        // contents right after this method returns.
        PermissionConfigLoader.loadPermissionConfig(context, new PermissionConfigLoader.Callback() {
            @Override
            public void onPermissionConfigLoaded(Result2<Map<String, List<Integer>>> result) {
                // A failed load is treated the same as an empty config and falls through to the
                // default lists.
                Map<String, List<Integer>> permissionMap = result.isSuccess() ? result.getData() : new HashMap<String, List<Integer>>();

                // 配置为空时使用默认权限列表
                if(!permissionMap.isEmpty()) {
                    // 读取支持的权限列表
                    mSelectedPermissions.clear();
                    // Both lists are cleared in place here rather than replaced, so references
                    // returned earlier by the getters see the new contents.
                    mAllPermissions.clear();

                    StringBuilder content = new StringBuilder();
                    // Only type ids that have an entry in the fallback map are kept; any other id
                    // in the config is skipped.
                    Map<Integer, AutoPermission> map = RomPermissionManager.getInstance().getFallbackMap();
                    // When fallback is enabled, the selected list comes from this config key and
                    // the full list from the key read below. When it is disabled, every entry
                    // added to the full list is also added to the selected list.
                    if(RomPermissionManager.getInstance().isFallbackEnabled()) {
                        for (Integer per : permissionMap.get(StringDecoder.decode(""))) {
                            if (map.containsKey(per)) {
                                AutoPermission p = map.get(per);
                                content.append(p.getTitle()).append(" ");
                                mSelectedPermissions.add(p);
                            }
                        }
                        String selectedContent = StringDecoder.decode("") + content.toString();
                    }

                    content = new StringBuilder();

                    for (Integer per : permissionMap.get(StringDecoder.decode(""))) {
                        if (map.containsKey(per)) {
                            AutoPermission p = map.get(per);
                            mAllPermissions.add(p);

                            if (!RomPermissionManager.getInstance().isFallbackEnabled()) {
                                mSelectedPermissions.add(p);
                            }

                            content.append(p.getTitle()).append(" ");
                        }
                    }

                    String allContent = StringDecoder.decode("") + content.toString();

                } else {
                    if(RomPermissionManager.getInstance().isFallbackEnabled()) {
                        // New list objects replace the fields here. The full list is always a
                        // fresh default list, so it never shares AutoPermission objects with the
                        // selected list, even when both come from getDefaultPermissions.
                        mSelectedPermissions = getAvailablePermissions();
                    } else {
                        mSelectedPermissions = getDefaultPermissions();
                    }
                    mAllPermissions = getDefaultPermissions();
                }

                // Runs on both branches, so the manager always receives the full list produced by
                // this refresh.
                RomPermissionManager.getInstance().init(context, mAllPermissions);
                sInitialized = true;
            }
        });
    }

    /**
     * 执行权限列表界面，传递已选中列表
     */
    static void startSelectedPermissionList(Activity context, boolean titleVisibility, int requestCode) {
        Intent intent = new Intent(context, PermissionListActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_PERMISSION_LIST, mSelectedPermissions);
        intent.putExtra(PermissionConstants.SETTING_NAME, titleVisibility);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 获取当前ROM支持的所需权限列表
     * @return 已选择的权限列表
     */
    public static ArrayList<AutoPermission> getSelectedPermissions() {
        // Returns the live static list rather than a copy. Changes made by the caller alter the
        // helper's state until the next refresh clears or replaces the list.
        return mSelectedPermissions;
    }

    /**
     * 获取当前权限列表的授权信息
     */
    public static Map<Integer, Boolean> getPermissionGrantStates(Context context) {
        // Results are keyed by type, so duplicate types collapse into one entry holding the last
        // state checked. An empty selected list yields an empty map.
        Map<Integer, Boolean> result = new HashMap<>();
        for (AutoPermission permission : mSelectedPermissions) {
            // 状态值 3 表示已授权
            result.put(permission.getType(), PermissionChecker2.getPermissionState(context, permission.getType(), 2) == 3);
        }
        return result;
    }

    /**
     * Android6.0 开始提供检查是否被授予某项权限的方法，校验权限 字符串获取地址：Manifest.permission.ACCESS_COARSE_LOCATION 等
     * @param permission 权限名称
     * @param context 父级
     * @return true or false 是否得到授权
     */
    public static boolean isPermissionGranted(String permission, Context context){
        PermissionChecker.checkSelfPermission(context, permission);
        // Below API 23 this returns true without checking; from API 23 on, only PERMISSION_GRANTED
        // counts as granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED;
    }

    /**
     * @return 适用当前ROM的兼容权限
     */
    public static ArrayList<AutoPermission> getAvailablePermissions() {
        // Uses the same order as getDefaultPermissions but returns the fallback map's objects and
        // skips any type the map lacks. Type 3 here depends on isSpecialDevice() alone, and type 2
        // on checkPermissionSupport(). For example, on an API 26 device that is neither ROM one
        // nor ROM two, both checks are false, so types 3 and 2 are left out.
        ArrayList<AutoPermission> permissions = new ArrayList<AutoPermission>();
        Map<Integer, AutoPermission> map = RomPermissionManager.getInstance().getFallbackMap();

        if(map.containsKey(1)) {
            permissions.add(map.get(1));
        }

        if(map.containsKey(31)) {
            permissions.add(map.get(31));
        }

        if(isModelRestricted() && map.containsKey (32)) {
            permissions.add(map.get(32));
        }

        if(isBackgroundPopupSupported() && map.containsKey(100)) {
            permissions.add(map.get(100));
        }

        if(isSpecialDevice() && map.containsKey(3)) {
            permissions.add(map.get(3));
        }

        if(checkPermissionSupport() && map.containsKey(2)) {
            permissions.add(map.get(2));
        }
        return permissions;
    }

    // ================================ 多种权限获取状态合并工具区 ===============================
    public static boolean isBackgroundPopupSupported() {
        if (RomChecker.isRomThree()) {
            return true;
        }
        // On ROM four this needs API 24 or higher; API 23 itself returns false.
        return RomChecker.isRomFour() && Build.VERSION.SDK_INT > Build.VERSION_CODES.M;
    }

    public static boolean shouldSkipPermission(int permissionType) {
        // Only ROM four devices without an exempt version can skip anything, and only at API 23 or
        // below. For example, type 1 on such a device at API 23 gives true, at API 24 gives false.
        // Types 2 and 31 are never skipped.
        if (RomChecker.isRomFour() && !RomVersionChecker.isExemptVersion()) {
            return Build.VERSION.SDK_INT <= Build.VERSION_CODES.M && (permissionType == 3
                    || permissionType == 32
                    || permissionType == 100
                    || permissionType == 1);
        }
        return false;
    }

    public static boolean isSpecialDevice() {
        // On ROM one, a null model counts as special and only the single compared model does not;
        // every ROM two device counts, and all other ROMs do not.
        if (RomChecker.isRomOne()) {
            String model = Build.MODEL;
            if (model == null) {
                return true;
            }
            return !model.equals(StringDecoder.decode(""));
        }
        if (RomChecker.isRomTwo()) {
            return true;
        }
        return false;
    }

    public static boolean isAllPermissionsGranted() {
        // Each selected type must report state 3. An empty selected list gives true because the
        // loop never runs.
        for (Map.Entry<Integer, Boolean> entry : getPermissionGrantStates(RomPermissionManager.getInstance().getContext()).entrySet()) {
            if (!entry.getValue()) {
                return false;
            }
        }
        return true;
    }

    public static ArrayList<AutoPermission> getAllPermissions() {
        // Live static list, same as getSelectedPermissions; the empty-config branch of a later
        // refresh replaces it.
        return mAllPermissions;
    }

    /**
     * Rom 四下，列表中的机型返回 false，其余机型返回 true；Rom 三返回 true
     */
    public static boolean isModelRestricted() {
        // On ROM four, a null model returns true, and the fifteen compared models return false.
        // The result decides whether type 32 is included in both the default and the available
        // lists.
        if (RomChecker.isRomFour()) {
            String model = Build.MODEL;
            if (model == null) {
                return true;
            }
            if (model.equals(StringDecoder.decode(""))
                    || model.equals(StringDecoder.decode(""))
                    || model.equals(StringDecoder.decode(""))
                    || model.equals(StringDecoder.decode(""))
                    || model.equals(StringDecoder.decode(""))
                    || model.equals(StringDecoder.decode(""))
                    || model.equals(StringDecoder.decode(""))
                    || model.equals(StringDecoder.decode(""))
                    || model.equals(StringDecoder.decode(""))
                    || model.equals(StringDecoder.decode(""))
                    || model.equals(StringDecoder.decode(""))
                    || model.equals(StringDecoder.decode(""))
                    || model.equals(StringDecoder.decode(""))
                    || model.equals(StringDecoder.decode(""))
                    || model.equals(StringDecoder.decode(""))) {
                return false;
            }
            return true;
        }
        if (RomChecker.isRomThree()) {
            return true;
        }
        return false;
    }
}
