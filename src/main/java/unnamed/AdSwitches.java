/*
 * Holds two process-wide mutable flags, both false until other code sets them.
 */
package unnamed;

/**
 * 开关类
 */
public class AdSwitches {

    public static boolean initFlag = false;

    public static boolean enabledFlag = false;
}
