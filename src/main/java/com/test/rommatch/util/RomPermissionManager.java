/*
 * A single shared instance keeps an application context and the list given to init, and both stay
 * until the next init replaces them. findIntentById maps a type to a system settings page, with
 * the app details page as the fallback. requestPermission attaches a CallbackForwarder to the
 * activity and opens one page per pending permission through startActivityForResult. It moves on
 * at each result carrying its request code, until the list runs out or pageClosed is set, and then
 * reports whether every stored permission is granted. init must run first, because the other calls
 * read the stored context.
 */
package com.test.rommatch.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.imusic.ringshow.accessibilitysuper.permissionfix.PermissionChecker2;
import com.test.rommatch.entity.AutoPermission;
import com.test.rommatch.fragment.CallbackForwarder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * ROM 权限管理：持有应用上下文与本机要开启的权限，给出各权限的设置页，并替页面依次打开
 *
 * 权限类型：1 悬浮窗、2 通知栏、3 自启动、31 后台音频、32 锁屏显示、100 后台弹出界面
 */
public final class RomPermissionManager {

    /**
     * Sets the iteration order of getFallbackMap, which fills a LinkedHashMap in this order: 1,
     * 31, 32, 100, 3, 2.
     */
    private static final int[] KNOWN_TYPES = {1, 31, 32, 100, 3, 2};
    private static final String FORWARDER_TAG = "rom_permission_forwarder";
    /**
     * Used for every settings page; the listener ignores results carrying any other request code.
     */
    private static final int REQUEST_CODE = 0x5250;

    private static final RomPermissionManager INSTANCE = new RomPermissionManager();
    /**
     * Static and shared by all callers; init resets it to false for each new run.
     */
    private static boolean pageClosed;

    private Context context;
    private final List<AutoPermission> permissions = new ArrayList<>();

    private RomPermissionManager() {
    }

    public static RomPermissionManager getInstance() {
        return INSTANCE;
    }

    public RomPermissionManager init(Context context, List<AutoPermission> permissions) {
        // Keeps the application context when there is one, so the singleton does not keep the
        // passed Activity alive after it closes.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // The given items are copied into the manager's own list, so later changes to the caller's
        // list do not affect it.
        this.permissions.clear();
        this.permissions.addAll(permissions);
        pageClosed = false;
        return this;
    }

    public Context getContext() {
        return context;
    }

    /**
     * 权限列表页关闭后置为 true，之后的引导不再继续
     */
    public static void setPageClosed(boolean closed) {
        pageClosed = closed;
    }

    public static String getAppName() {
        // Gives an empty string until init has set a context.
        Context ctx = INSTANCE.context;
        if (ctx == null) {
            return "";
        }
        return String.valueOf(ctx.getPackageManager().getApplicationLabel(ctx.getApplicationInfo()));
    }

    /**
     * @return 本机 ROM 的代号（1 到 4 见 {@link RomChecker}，其他 ROM 为 0），用来挑选各 ROM 的界面资源
     */
    public int getFallbackCode() {
        // Checked in order, so the first matching family wins.
        if (RomChecker.isRomOne()) return 1;
        if (RomChecker.isRomTwo()) return 2;
        if (RomChecker.isRomThree()) return 3;
        if (RomChecker.isRomFour()) return 4;
        return 0;
    }

    /**
     * 未适配的 ROM 只引导用户手动开启，不按配置自动处理
     */
    public boolean isFallbackEnabled() {
        return !RomChecker.isAccessibilityRom();
    }

    /**
     * @return 各权限类型对应的权限项
     */
    public Map<Integer, AutoPermission> getFallbackMap() {
        Map<Integer, AutoPermission> map = new LinkedHashMap<>();
        // Builds a fresh item per type on every call, so items are never shared between calls.
        for (int type : KNOWN_TYPES) {
            map.put(type, PermissionListHelper.createPermission(type));
        }
        return map;
    }

    /**
     * @return 本机 ROM 的名称（厂商名）
     */
    public String getFallbackTitle() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
    }

    /**
     * @return ROM 的版本号，取不到时为 null
     */
    public String getExtraText() {
        String display = Build.DISPLAY;
        // An empty display string is also reported as null, so callers need only a null check.
        return display == null || display.isEmpty() ? null : display;
    }

    /**
     * @return 该权限的设置页；没有专门设置页的权限返回 null
     */
    public Intent findIntentById(int type) {
        // Before init there is no context and so no intent, which callers handle like a type with
        // no page.
        if (context == null) {
            return null;
        }
        String pkg = context.getPackageName();
        Intent intent = null;
        switch (type) {
            case 1:
                // The overlay page needs Android 6.0 (M); older versions get null, and callers
                // fall back to app details.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + pkg));
                }
                break;
            case 2:
                // Per-app notification settings need Android 8.0 (O); types 3, 31, 32 and 100
                // always get null here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, pkg);
                }
                break;
            default:
                break;
        }
        return intent;
    }

    /**
     * @return 本应用的应用详情页
     */
    public Intent buildSettingsIntent() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + (context == null ? "" : context.getPackageName())));
        return intent;
    }

    /**
     * 打开该权限的设置页，没有专门设置页时打开应用详情页
     *
     * @param fromList 是否由权限列表页打开（列表页关闭后不再打开）
     */
    public void openPermissionPage(Activity activity, int type, boolean fromList) {
        // Only list-driven requests stop once the page is closed; calls with fromList false always
        // try to open a page.
        if (fromList && pageClosed) {
            return;
        }
        Intent intent = findIntentById(type);
        try {
            activity.startActivity(intent != null ? intent : buildSettingsIntent());
        } catch (Exception e) {
            activity.startActivity(buildSettingsIntent());
        }
    }

    /**
     * 依次打开 init 时给出的权限的设置页，每页返回后检查；全部处理完后回调是否都已开启
     */
    public void requestPermission(Activity activity, CallbackForwarder forwarder, CallbackForwarder.ResultCallback callback) {
        // Works on a copy of the init list, so removing finished items does not shrink the list
        // that allGranted checks.
        final List<AutoPermission> pending = new ArrayList<>(permissions);
        // With nothing to do, or no FragmentActivity to host the forwarder, it reports the current
        // state at once and opens no page.
        if (pending.isEmpty() || !(activity instanceof FragmentActivity)) {
            if (callback != null) callback.onResult(allGranted());
            return;
        }
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        // Adds the forwarder once under a fixed tag, committing now so it is attached before
        // startActivityForResult is called on it.
        if (fm.findFragmentByTag(FORWARDER_TAG) == null) {
            fm.beginTransaction().add(forwarder, FORWARDER_TAG).commitNowAllowingStateLoss();
        }
        forwarder.setResultListener((requestCode, resultCode) -> {
            if (requestCode != REQUEST_CODE) return;
            // Each result drops the head item whatever the result code; for example, with types
            // [1, 2] the first result opens type 2 and the second one reports back.
            if (!pending.isEmpty()) pending.remove(0);
            // pageClosed ends the chain early, but the callback still fires with the current
            // state.
            if (pending.isEmpty() || pageClosed) {
                if (callback != null) callback.onResult(allGranted());
            } else {
                startFor(forwarder, pending.get(0).getType());
            }
        });
        // Opens the first page; the listener above opens each later one.
        startFor(forwarder, pending.get(0).getType());
    }

    private void startFor(CallbackForwarder forwarder, int type) {
        Intent intent = findIntentById(type);
        // Types with no dedicated page open the app details page instead.
        forwarder.startActivityForResult(intent != null ? intent : buildSettingsIntent(), REQUEST_CODE);
    }

    /**
     * Checks the whole init list, not only the pages visited, so an empty list counts as granted.
     */
    private boolean allGranted() {
        for (AutoPermission permission : permissions) {
            // 状态值 3 表示已授权
            if (PermissionChecker2.queryState(context, permission.getType(), 1) != 3) {
                return false;
            }
        }
        return true;
    }
}
