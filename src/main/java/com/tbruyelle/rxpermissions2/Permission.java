/*
 * Immutable value for one permission's name, grant state and rationale flag, with equals, hashCode
 * and toString all built from those three fields.
 */
package com.tbruyelle.rxpermissions2;

/**
 * Whether a permission is granted or denied.
 */
public class Permission {

    /**
     * Name of the permission.
     */
    public final String name;

    /**
     * State of the permission.
     */
    public final boolean granted;

    /**
     * Whether a rationale should be shown for the permission.
     */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // Comparing exact classes means a subclass instance never equals a plain Permission.
        if (o == null || Permission.class != o.getClass()) return false;

        Permission that = (Permission) o;

        if (granted != that.granted) return false;
        if (shouldShowRequestPermissionRationale != that.shouldShowRequestPermissionRationale) return false;
        // The name is compared last, so this instance's name must be non-null for equals to return
        // instead of throwing.
        return name.equals(that.name);
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination; for example, granted true and rationale false gives
        // (h*31+1)*31, where h is the name's hash.
        int result = name.hashCode();
        result = 31 * result + (granted ? 1 : 0);
        result = 31 * result + (shouldShowRequestPermissionRationale ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Permission{" +
                "name='" + name + '\'' +
                ", granted=" + granted +
                ", shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale +
                '}';
    }
}
