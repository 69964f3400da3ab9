/*
 * In debug mode, shows a dialog listing three check items and whether each is done, at most once
 * per install, and only if they are not all done. The singleton creates the items with steps 0, 1
 * and 2, and other code marks them through markItemDone(step). checkAndShowDialog is meant to be
 * called repeatedly: the first call records a start time, and the first call more than 20 seconds
 * later reads a flag saved in preferences, shows the dialog if needed, and saves the flag.
 */
package com.xm.ark.standard;

import android.app.Activity;
import android.os.SystemClock;

import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * 标准检测
 */
public class StandardCheckManager {

    /**
     * 当前启动时间
     */
    private long startTime = -1;
    /**
     * 是否已经展示
     */
    private boolean dialogShown = false;

    /**
     * The items stay in the order they were added, and each has its own step, from 0 to 2.
     */
    private List<CheckItem> items = new ArrayList<>();

    /**
     * volatile makes sure the double-checked creation in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile StandardCheckManager instance;

    public static StandardCheckManager getInstance() {
        if (instance == null) {
            synchronized (StandardCheckManager.class) {
                if (instance == null) {
                    instance = new StandardCheckManager();
                }
            }
        }
        return instance;
    }

    private StandardCheckManager() {
        // 添加所有检测的 item
        items.add(new CheckItem(1, 0, StringDecoder.decode(""),
                StringDecoder.decode(""), false));
        items.add(new CheckItem(2, 1, StringDecoder.decode(""),
                StringDecoder.decode(""), false));
        items.add(new CheckItem(3, 2, StringDecoder.decode(""),
                StringDecoder.decode(""), false));
    }

    /**
     * 展示具体的 item
     */
    public static String describeItems() {
        StandardCheckManager instance = StandardCheckManager.getInstance();
        StringBuffer sb = new StringBuffer();
        // 除第一项外，每一项拼接前加上换行
        int index = 0;
        // With three items the result is item1, a newline, item2, a newline, item3, with no
        // newline at the end. An item that is not done adds its own line break before its detail.
        for (CheckItem item : instance.items) {
            if (index != 0) {
                sb.append("\n");
            }
            index++;
            sb.append(item.toString());
        }
        return sb.toString();
    }

    /**
     * 标记完成
     */
    public static void markItemDone(final int step) {
        StandardCheckManager instance = StandardCheckManager.getInstance();
        // Only the first item whose step matches is marked. An unknown step is ignored, and
        // marking an item twice changes nothing.
        for (CheckItem item : instance.items) {
            if (item.step == step) {
                item.markDone();
                break;
            }
        }
    }

    public static void checkAndShowDialog(final Activity activity) {
        // Outside debug mode the method returns before any state is touched, so the 20-second
        // timer never starts.
        if (!AdSdkFacade.isDebugMode()) {
            return;
        }

        StandardCheckManager instance = StandardCheckManager.getInstance();
        // 已经弹过 直接 return
        if (instance.dialogShown) {
            return;
        }
        // The first call only records the time, and calls within 20,000 ms of it do nothing.
        // Example: start at 5,000 ms, next call at 26,000 ms, 21,000 is more than 20,000, so the
        // check runs.
        if (instance.startTime <= 0) {
            instance.startTime = SystemClock.elapsedRealtime();
        }
        // 启动时间超过 20s
        else if (SystemClock.elapsedRealtime() - instance.startTime > 20 * 1000) {
            SharePrefenceUtils sharePrefenceUtils = new SharePrefenceUtils(activity.getApplicationContext(),
                    StringDecoder.decode(""));
            // If the saved flag is already true, no dialog is shown, and dialogShown stays true so
            // every later call returns early.
            instance.dialogShown = sharePrefenceUtils.getBoolean(StringDecoder.decode(""));
            if (!instance.dialogShown) {

                // The flag is set and saved even when every item is done and no dialog appears, so
                // items that are still incomplete later are never shown.
                instance.dialogShown = true;
                if (!instance.allItemsDone()) {
                    CheckStandardDialog dialog = new CheckStandardDialog(activity);
                    String message = describeItems();
                    dialog.show(message);
                }
                sharePrefenceUtils.putBoolean(StringDecoder.decode(""), true);
            }

        }
    }


    /**
     * 判断所有的 item是否完成
     */
    public boolean allItemsDone() {
        // Reads the items through the static instance field rather than this, which is the same
        // singleton once getInstance has run.
        for (CheckItem item : instance.items) {
            if (!item.done) {
                return false;
            }
        }
        return true;
    }


    /**
     * Holds one check: its displayed number, the step used by markItemDone, its title and detail
     * text, and a done flag that starts as false.
     */
    private class CheckItem {
        private int itemId;
        private int step;
        private String title;
        private String detail;
        private boolean done;

        public CheckItem(int itemId, int step, String title, String detail, boolean done) {
            this.itemId = itemId;
            this.step = step;
            this.title = title;
            this.detail = detail;
            this.done = done;
        }

        public void markDone() {
            done = true;
        }

        @Override
        public String toString() {
            StringBuffer buffer = new StringBuffer();
            buffer.append(itemId);
            buffer.append(StringDecoder.decode(""));
            buffer.append(title);
            buffer.append(StringDecoder.decode(""));
            // Appends one of two decoded status markers, chosen by whether the item is done.
            buffer.append(StringDecoder.decode(done ? "" : ""));
            // 没有完成的item 需要把 detail 拼上
            if (!done) {
                buffer.append("\n ");
                buffer.append(detail);
            }
            return buffer.toString();
        }
    }


}
