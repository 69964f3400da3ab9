/*
 * Holds one report entry as a key, a value and a version code.
 */
package com.xm.ark.debug.check;

public class CheckItem {

    /**
     * Integer.MIN_VALUE means no version code was set.
     */
    public int versionCode = Integer.MIN_VALUE;
    public String key;
    public String value;

}
