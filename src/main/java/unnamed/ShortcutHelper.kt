/*
 * Builds launcher shortcuts for the app and publishes them as its dynamic shortcut set through the
 * platform ShortcutManager. refreshShortcuts is the entry point. It first calls createShortcuts,
 * which returns the traffic set when the bucket check passes; otherwise it returns a red-packet
 * shortcut and a cash shortcut whose intent extras depend on whether the guide is finished.
 * pushDynamicShortcuts then checks the app state, the state code and the API level before
 * replacing the set. Every shortcut opens LaunchAdActivity in this package as a fresh task, and
 * clearDynamicShortcuts removes the current dynamic shortcuts without any of the state checks.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import com.quavafen.stepaward.R
import com.quavafen.stepaward.module.lauch.LaunchAdActivity

/**
 * 动态快捷入口
 */
object ShortcutHelper {

    /**
     * Inclusive range test: maxOf(min, value) equals minOf(value, max) only when min <= value <=
     * max. With 1..100, a value of 1 gives 1 == 1 and a value of 50 gives 50 == 50, both true. A
     * value of 0 gives 1 vs 0 and a value of 150 gives 150 vs 100, both false. If min exceeds max,
     * the result is always false.
     */
    private fun isInRange(
        value: Int,
        min: Int,
        max: Int
    ): Boolean {
        return maxOf(min, value) == minOf(value, max)
    }

    /* ===========================================================
     * Shortcut 构造
     * =========================================================== */

    private fun createShortcuts(context: Context): List<ShortcutInfo> {

        // The bucket check runs before the API-level check, so this path depends on
        // createTrafficShortcuts doing its own N_MR1 check.
        if (com.quavafen.stepaward.base.utils.BucketUtils.isBucketThree()) {
            return createTrafficShortcuts(context)
        }

        // ShortcutInfo.Builder needs API 25 (N_MR1). On older systems an empty list is returned,
        // and refreshShortcuts treats that as nothing to push.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return emptyList()
        }

        val shortcuts = ArrayList<ShortcutInfo>()

        // Both branches build the same two shortcuts with the same labels and icons. They differ
        // in the extras on the cash intent: three string extras when the guide is finished and one
        // otherwise, each followed by the boolean extra.
        if (com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils.isFinishGuide()) {
            // 已完成新手引导：显示抽红包 + 提现
            // 第一个：抽红包入口
            com.obraren.step_obraren.StringDecoder.decode("")
            val redPacketIntent = Intent(context, LaunchAdActivity::class.java).apply {
                putExtra(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode(""))
                setPackage(context.packageName)
                action = com.obraren.step_obraren.StringDecoder.decode("")
                // NEW_TASK with CLEAR_TASK clears the activity's existing task before starting, so
                // a shortcut tap always starts with LaunchAdActivity as the root instead of
                // returning to a screen left open.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra(com.obraren.step_obraren.StringDecoder.decode(""), true)
            }

            // The builder id identifies the shortcut to ShortcutManager, and the short and long
            // labels use the same string resource.
            val redPacketShortcut = ShortcutInfo.Builder(context, com.obraren.step_obraren.StringDecoder.decode(""))
                .setShortLabel(context.getString(R.string.short_cut_red_packet))
                .setLongLabel(context.getString(R.string.short_cut_red_packet))
                .setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_red_packet))
                .setIntent(redPacketIntent)
                .build()
            shortcuts.add(redPacketShortcut)

            // 第二个：提现入口
            val cashIntent = Intent(context, LaunchAdActivity::class.java).apply {
                com.obraren.step_obraren.StringDecoder.decode("")
                putExtra(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode(""))
                putExtra(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode(""))
                putExtra(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode(""))
                setPackage(context.packageName)
                action = com.obraren.step_obraren.StringDecoder.decode("")
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra(com.obraren.step_obraren.StringDecoder.decode(""), true)
            }

            val cashShortcut = ShortcutInfo.Builder(context, com.obraren.step_obraren.StringDecoder.decode(""))
                .setShortLabel(context.getString(R.string.short_cut_cash))
                .setLongLabel(context.getString(R.string.short_cut_cash))
                .setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_cash))
                .setIntent(cashIntent)
                .build()
            shortcuts.add(cashShortcut)
        } else {
            // 未完成新手引导：显示抽红包 + 提现
            // 第一个：抽红包入口
            val redPacketIntent = Intent(context, LaunchAdActivity::class.java).apply {
                com.obraren.step_obraren.StringDecoder.decode("")
                setPackage(context.packageName)
                action = com.obraren.step_obraren.StringDecoder.decode("")
                putExtra(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode(""))
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra(com.obraren.step_obraren.StringDecoder.decode(""), true)
            }

            val redPacketShortcut = ShortcutInfo.Builder(context, com.obraren.step_obraren.StringDecoder.decode(""))
                .setShortLabel(context.getString(R.string.short_cut_red_packet))
                .setLongLabel(context.getString(R.string.short_cut_red_packet))
                .setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_red_packet))
                .setIntent(redPacketIntent)
                .build()
            shortcuts.add(redPacketShortcut)

            // 第二个：提现入口
            com.obraren.step_obraren.StringDecoder.decode("")
            val cashIntent = Intent(context, LaunchAdActivity::class.java).apply {
                putExtra(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode(""))
                setPackage(context.packageName)
                action = com.obraren.step_obraren.StringDecoder.decode("")
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra(com.obraren.step_obraren.StringDecoder.decode(""), true)
            }

            val cashShortcut = ShortcutInfo.Builder(context, com.obraren.step_obraren.StringDecoder.decode(""))
                .setShortLabel(context.getString(R.string.short_cut_cash))
                .setLongLabel(context.getString(R.string.short_cut_cash))
                .setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_cash))
                .setIntent(cashIntent)
                .build()
            shortcuts.add(cashShortcut)
        }

        return shortcuts
    }

    /**
     * 流量版：红包账户、查询
     */
    private fun createTrafficShortcuts(context: Context): List<ShortcutInfo> {
        // This check is repeated here because createShortcuts calls this method before reaching
        // its own N_MR1 guard.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return emptyList()
        }
        val shortcuts = ArrayList<ShortcutInfo>()
        com.obraren.step_obraren.StringDecoder.decode("")
        val redPacketIntent = Intent(context, LaunchAdActivity::class.java).apply {
            putExtra(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode(""))
            setPackage(context.packageName)
            action = com.obraren.step_obraren.StringDecoder.decode("")
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra(com.obraren.step_obraren.StringDecoder.decode(""), true)
        }
        // The traffic set uses its own label strings and icons: the red-packet account comes first
        // and the query entry second.
        val redPacketShortcut = ShortcutInfo.Builder(context, com.obraren.step_obraren.StringDecoder.decode(""))
            .setShortLabel(context.getString(R.string.traffic_red_packet_account))
            .setLongLabel(context.getString(R.string.traffic_red_packet_account))
            .setIcon(Icon.createWithResource(context, R.drawable.traffic_ic_red_packet))
            .setIntent(redPacketIntent)
            .build()
        shortcuts.add(redPacketShortcut)
        // 第二个：查询入口
        com.obraren.step_obraren.StringDecoder.decode("")
        val queryIntent = Intent(context, LaunchAdActivity::class.java).apply {
            setPackage(context.packageName)
            action = com.obraren.step_obraren.StringDecoder.decode("")
            putExtra(com.obraren.step_obraren.StringDecoder.decode(""), com.obraren.step_obraren.StringDecoder.decode(""))
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            putExtra(com.obraren.step_obraren.StringDecoder.decode(""), true)
        }
        val queryShortcut = ShortcutInfo.Builder(context, com.obraren.step_obraren.StringDecoder.decode(""))
            .setShortLabel(context.getString(R.string.traffic_query))
            .setLongLabel(context.getString(R.string.traffic_query))
            .setIcon(Icon.createWithResource(context, R.drawable.traffic_ic_query))
            .setIntent(queryIntent)
            .build()
        shortcuts.add(queryShortcut)
        return shortcuts
    }

    /* ===========================================================
     * Shortcut 下发
     * =========================================================== */

    private fun pushDynamicShortcuts(context: Context, shortcuts: List<ShortcutInfo>) {
        // Guards run in order: blocked or limited app state, then the state code, then the API
        // level. Any one of them returns without touching the shortcuts already published.
        if (AppStateChecker.isBlockedState() || AppStateChecker.isLimitedState()) {
            com.obraren.step_obraren.StringDecoder.decode("")
            com.obraren.step_obraren.StringDecoder.decode("")
            return
        }

        // The code is converted with toInt and tested inclusively, so a code of 1 or 100 also
        // stops the push, while 0 or 101 lets it continue.
        val stateCode = AppStateChecker.getStateCode()
        // 状态码在 1..100 内时不下发
        if (isInRange(stateCode.toInt(), 1, 100)) {
            com.obraren.step_obraren.StringDecoder.decode("")
            val message = com.obraren.step_obraren.StringDecoder.decode("") + stateCode +
                com.obraren.step_obraren.StringDecoder.decode("")
            return
        }

        // When called from refreshShortcuts, the list is non-empty only on API 25+, so this check
        // passes there; it still guards the ShortcutManager call below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            com.obraren.step_obraren.StringDecoder.decode("")
            com.obraren.step_obraren.StringDecoder.decode("")
            return
        }

        // setDynamicShortcuts replaces all existing dynamic shortcuts with the given list. A null
        // ShortcutManager skips the call through the safe call, and any Throwable is caught and
        // dropped, so the method returns normally.
        try {
            context.getSystemService(ShortcutManager::class.java)
                ?.setDynamicShortcuts(shortcuts)

            com.obraren.step_obraren.StringDecoder.decode("")
            com.obraren.step_obraren.StringDecoder.decode("")
        } catch (e: Throwable) {
        }
    }

    /**
     * This public cleanup skips the app-state and state-code guards. On API 25+ it reads the
     * current dynamic shortcuts, collects their ids and removes them, doing nothing when there are
     * none; below API 25 nothing is removed. It has no try/catch, so exceptions reach the caller.
     */
    fun clearDynamicShortcuts(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            val shortcutManager = context.getSystemService(ShortcutManager::class.java)
            val dynamicShortcuts = shortcutManager.dynamicShortcuts
            if (dynamicShortcuts.isNotEmpty()) {
                // Removal works by id, and removing dynamic shortcuts does not remove copies the
                // user has pinned.
                val ids = dynamicShortcuts.map { it.id }
                shortcutManager.removeDynamicShortcuts(ids)
            }
        } else {
            com.obraren.step_obraren.StringDecoder.decode("")
            com.obraren.step_obraren.StringDecoder.decode("")
        }
    }

    /* ===========================================================
     * 对外 API
     * =========================================================== */

    fun refreshShortcuts(context: Context) {
        // Exceptions from building, such as a missing resource, or from pushing are caught and
        // ignored, so a failed refresh never reaches the caller.
        try {

            val shortcuts = createShortcuts(context)
            // An empty list is never pushed, because setDynamicShortcuts with it would clear the
            // published set. Below API 25 this method therefore changes nothing.
            if (shortcuts.isNotEmpty()) {
                // toList hands pushDynamicShortcuts a new read-only copy of the built list.
                pushDynamicShortcuts(context, shortcuts.toList())
            }
            com.obraren.step_obraren.StringDecoder.decode("")
            com.obraren.step_obraren.StringDecoder.decode("")

        } catch (t: Throwable) {
        }
    }
}
