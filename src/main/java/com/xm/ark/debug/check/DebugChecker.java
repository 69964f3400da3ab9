/*
 * Root of the check tree: it builds a fixed list of child checks, passing itself as parent so
 * their reports collect in its lists. runCheck runs every child in list order and then
 * buildReport. isApplicable asks the children in order and stops at the first that answers true.
 * getErrors and getNotices return the collected lists.
 */
package com.xm.ark.debug.check;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.adcore.core.AdSdkFacade;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class DebugChecker extends CheckNode {

    private final List<CheckNode> checks = new ArrayList<>();

    /**
     * This order sets both the order of report entries and which isApplicable answers first.
     */
    private DebugChecker() {
        super(null);
        CheckNode reflectionCheck = new ReflectionCheck(this);
        checks.add(reflectionCheck);
        checks.add(new SupportServiceCheck(this));
        CheckNode versionCheck = new AdVersionCheck(this);
        checks.add(versionCheck);

        checks.add(new EmptyCheck(this));
    }

    /**
     * Each call builds a fresh checker with empty lists.
     */
    public static DebugChecker create() {
        return new DebugChecker();
    }

    /**
     * Goes through the notices, then the errors twice: first entries without a version code, then
     * entries with one. Each row joins key and value with decoded text, and entries with an empty
     * key take a separate branch.
     */
    void buildReport() {
        // 提示信息
        StringDecoder.decode("");
        StringDecoder.decode("");
        for (CheckItem item : notices) {
            if (TextUtils.isEmpty(item.key)) {
                StringDecoder.decode("");
                continue;
            }
            StringDecoder.decode("");
            String line = item.key + StringDecoder.decode("") + item.value;
        }

        // 警告
        StringDecoder.decode("");
        StringDecoder.decode("");
        for (CheckItem item : errors) {
            // AdVersionCheck's result with code -1 is skipped here and shown in the third loop
            // instead.
            if (item.versionCode != Integer.MIN_VALUE) {
                continue;
            }
            if (TextUtils.isEmpty(item.key)) {
                StringDecoder.decode("");
                continue;
            }
            StringDecoder.decode("");
            String line = item.key + StringDecoder.decode("") + item.value;
        }

        // 错误
        StringDecoder.decode("");
        StringDecoder.decode("");
        for (CheckItem item : errors) {
            if (item.versionCode == Integer.MIN_VALUE) {
                continue;
            }
            if (TextUtils.isEmpty(item.key)) {
                StringDecoder.decode("");
                continue;
            }
            StringDecoder.decode("");
            String line = item.key + StringDecoder.decode("") + item.value;
        }
    }

    @Override
    public boolean isApplicable(Context context) {
        for (CheckNode check : checks) {
            // Only AdVersionCheck overrides this among the children, and it may show toasts before
            // answering true.
            if (check.isApplicable(context)) {
                return true;
            }
        }
        return false;
    }

    @Override
    String getName() {
        return null;
    }

    @Override
    public void runCheck(Context context) {
        // Checks run only once the SDK is initialized or initializing, and only in the main
        // process.
        if (!AdSdkFacade.isSdkInitialized() && !AdSdkFacade.isInitInProgress()) {
            return;
        }
        // 只在主进程中检测
        if (!AdSdkFacade.isMainProcess(context)) {
            return;
        }
        for (CheckNode check : checks) {
            check.runCheck(context);
        }
        buildReport();
    }

    /**
     * Returns the root's list itself, so later runs add to what the caller already holds.
     */
    public List<CheckItem> getErrors() {
        return errors;
    }

    public List<CheckItem> getNotices() {
        return notices;
    }
}
