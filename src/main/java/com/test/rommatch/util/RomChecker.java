/*
 * Decides the ROM family by lowercasing Build.MANUFACTURER and Build.BRAND and checking whether
 * either one contains any of the given names. Each family method passes its own brand names, and
 * isRomType does the same for a name taken from config. The family checks also feed
 * isAccessibilityRom and usesAppNameGuide.
 */
package com.test.rommatch.util;

import android.os.Build;

import java.util.Locale;

/**
 * 判断本机 ROM：一 OPPO（ColorOS）、二 华为（EMUI）、三 小米（MIUI）、四 vivo（Funtouch）
 */
public final class RomChecker {

    private RomChecker() {
    }

    private static boolean manufacturerIs(String... names) {
        // Null build fields become empty, so they match nothing. Matching is by substring, so a
        // brand of "honor" passes isRomTwo even when the manufacturer string differs.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ROOT);
        for (String name : names) {
            if (manufacturer.contains(name) || brand.contains(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isRomOne() {
        return manufacturerIs("oppo", "realme", "oneplus");
    }

    public static boolean isRomTwo() {
        return manufacturerIs("huawei", "honor");
    }

    public static boolean isRomThree() {
        return manufacturerIs("xiaomi", "redmi");
    }

    public static boolean isRomFour() {
        return manufacturerIs("vivo", "iqoo");
    }

    /**
     * @param rom 配置里的 ROM 名（品牌或厂商名）
     * @return 本机是否为该 ROM
     */
    public static boolean isRomType(String rom) {
        // Null and empty names are rejected before matching; a non-empty name is lowercased, so
        // the case used in config does not matter.
        return rom != null && !rom.isEmpty() && manufacturerIs(rom.toLowerCase(Locale.ROOT));
    }

    /**
     * 是否为引导模块适配过的 ROM（可用无障碍服务代为开启权限）
     */
    public static boolean isAccessibilityRom() {
        return isRomOne() || isRomTwo() || isRomThree() || isRomFour();
    }

    /**
     * 无障碍引导需要 Android 7.0 起的手势能力
     */
    public static boolean supportsAccessibilityGuide() {
        // Checks only the version: true on API 24 (N) and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * 小米的权限页按应用名列出，引导文案带应用名
     */
    public static boolean usesAppNameGuide() {
        return isRomThree();
    }
}
