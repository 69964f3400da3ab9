/*
 * Static lookups of colors, labels, icons and layouts for the permission guide, keyed by ROM code.
 * Only the colors depend on the code; every other getter returns the same value whatever code it
 * gets.
 */
package unnamed;

import android.graphics.Color;

import com.test.rommatch.R;

/**
 * 权限引导各 ROM 的界面资源；ROM 代号见 RomPermissionManager.getFallbackCode（0 为未适配的 ROM）
 */
public final class PermissionResources {

    /**
     * 各 ROM 设置页的主题色：0 其他、1 OPPO、2 华为、3 小米、4 vivo
     */
    private static final String[] THEME_COLORS = {"#417EF2", "#2AB56F", "#007DFF", "#0D84FF", "#415FFF"};

    private PermissionResources() {
    }

    /**
     * Clamps the code into the table: an out-of-range code such as 7 or -1 falls back to index 0.
     */
    private static String theme(int code) {
        return THEME_COLORS[code >= 0 && code < THEME_COLORS.length ? code : 0];
    }

    public static int getBackgroundColor(int code) {
        // Parses the hex string on every call; no parsed color is cached.
        return Color.parseColor(theme(code));
    }

    /**
     * @param checked 开关开时的颜色；关时为灰色
     */
    public static int getThemeColor(int code, boolean checked) {
        // The off color is the same gray for every code, so only the on state shows the ROM's
        // theme color.
        return checked ? Color.parseColor(theme(code)) : Color.parseColor("#DDDDDD");
    }

    /**
     * @return 进度文案里的名称
     */
    public static String getLabel(int code) {
        return "权限修复";
    }

    /**
     * @return 引导文案里的权限名称
     */
    public static String getPermissionLabel(int code) {
        return "权限";
    }

    public static int getFingerGuideIcon(int code) {
        return R.mipmap.ic_permission_finger;
    }

    public static int getOpenIcon(int code) {
        return R.mipmap.ic_permission_open;
    }

    public static int getOpenButtonIcon(int code) {
        return R.mipmap.ic_permission_open_button;
    }

    public static int getOpenGuideLayout(int code) {
        return R.layout.permission_guide_open;
    }

    public static int getOppoAutostartGuideLayout(int code) {
        return R.layout.permission_oppo_autostart_guide;
    }

    public static int getPermissionItemLayout(int code) {
        return R.layout.permission_list_item;
    }

    public static int getProgressDialogLayout(int code) {
        return R.layout.permission_progress_dialog;
    }

    public static int getToastLayout(int code) {
        return R.layout.permission_guide_toast;
    }
}
