/*
 * Base for the checks, which form a tree under a root node created with a null parent. Only the
 * root allocates the errors, warnings and notices lists. Each add method on a child passes its
 * entry up the parents until the root stores it as a CheckItem, so subclasses can report without
 * holding lists. Subclasses supply getName and runCheck and may override getSuffix and
 * isApplicable, while readVersionInfo is a shared reflection helper.
 */
package com.xm.ark.debug.check;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.adcore.ad.loader.AdVersionRegistry;
import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

abstract class CheckNode {

    /**
     * 错误报告，带版本号的为检测结果。
     */
    List<CheckItem> errors;
    /**
     * 警告报告。
     */
    List<CheckItem> warnings;
    /**
     * 信息展示。
     */
    List<CheckItem> notices;
    private final CheckNode parent;

    /**
     * On a child the three lists stay null, so only the add methods may be used there.
     */
    CheckNode(CheckNode parent) {
        this.parent = parent;
        if (parent == null) {
            errors = new ArrayList<>();
            warnings = new ArrayList<>();
            notices = new ArrayList<>();
        }
    }

    abstract String getName();

    /**
     * By default a node has no blocking condition, so the root's isApplicable passes over it.
     */
    public boolean isApplicable(Context context) {
        return false;
    }

    public abstract void runCheck(Context context);

    /**
     * Empty messages are dropped; a non-empty suffix is added after decoded text, and the entry is
     * titled with getName.
     */
    void reportWarning(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        if (TextUtils.isEmpty(getSuffix())) {
            addWarning(getName(), msg);
        } else {
            addWarning(getName(), msg + StringDecoder.decode("") + getSuffix());
        }
    }

    /**
     * Results go into the errors list; DebugChecker's report treats a real versionCode, such as
     * 100 or -1, as an error row.
     */
    void addResult(String name, int versionCode, String msg) {
        if (parent == null) {
            CheckItem item = new CheckItem();
            item.key = name;
            item.versionCode = versionCode;
            item.value = msg;
            errors.add(item);
        } else {
            parent.addResult(name, versionCode, msg);
        }
    }

    String getSuffix() {
        return "";
    }

    /**
     * The message becomes the title, and the value is decoded text followed by the suffix when
     * there is one.
     */
    void reportNotice(String msg) {
        if (TextUtils.isEmpty(getSuffix())) {
            addNotice(msg, StringDecoder.decode(""));
        } else {
            addNotice(msg, StringDecoder.decode("") + getSuffix());
        }
    }

    void addNotice(String title, String msg) {
        if (parent == null) {
            CheckItem item = new CheckItem();
            item.key = title;
            item.value = msg;
            notices.add(item);
        } else {
            parent.addNotice(title, msg);
        }
    }

    void addWarning(String title, String msg) {
        if (parent == null) {
            CheckItem item = new CheckItem();
            item.key = title;
            item.value = msg;
            warnings.add(item);
        } else {
            parent.addWarning(title, msg);
        }
    }

    /**
     * Reads two static fields by name from the class named fileName; setAccessible also allows
     * private fields, and get(null) needs static ones. A missing class or field, or a failed cast,
     * returns null, and callers treat null as not available.
     */
    AdVersionRegistry.VersionInfo readVersionInfo(String fileName) {
        AdVersionRegistry.VersionInfo versionInfo = new AdVersionRegistry.VersionInfo();
        try {
            Class<?> aClass = Class.forName(fileName);
            Field code = aClass.getDeclaredField(StringDecoder.decode(""));
            Field name = aClass.getDeclaredField(StringDecoder.decode(""));
            code.setAccessible(true);
            name.setAccessible(true);
            Object codeValue = code.get(null);
            Object nameValue = name.get(null);
            versionInfo.code = (Integer) codeValue;
            versionInfo.name = (String) nameValue;
            return versionInfo;
        } catch (Exception ignored) {
            // ignored
        }
        return null;
    }
}
