/*
 * A process-wide set of permission keys tracks which guide dialogs are open, and both methods lock
 * on the class, so a check and an add happen as one step.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * 同一权限的引导弹窗同时只显示一个：tryShow 占位成功才显示，结束时 release
 */
public final class PermissionDialogGuard {

    /**
     * Entries leave only through release, so a missed release keeps that permission blocked.
     */
    private static final Set<String> showing = new HashSet<>();

    private PermissionDialogGuard() {
    }

    /**
     * Set.add returns false for a key already present, so a second caller for the same permission
     * gets false until release.
     */
    public static synchronized boolean tryShow(String permission) {
        return showing.add(permission);
    }

    public static synchronized void release(String permission) {
        showing.remove(permission);
    }
}
