/*
 * A single shared object holds a set of guided permission types, and access to the set locks on
 * that instance.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * 一次权限修复的过程状态：已经引导过的权限类型；权限列表页关闭时清空
 */
public final class PermissionSession {

    /**
     * Created eagerly when the class loads, so getInstance always returns this same object without
     * locking.
     */
    private static final PermissionSession INSTANCE = new PermissionSession();

    private final Set<Integer> guidedTypes = new HashSet<>();

    private PermissionSession() {
    }

    public static PermissionSession getInstance() {
        return INSTANCE;
    }

    public synchronized void clear() {
        guidedTypes.clear();
    }
}
