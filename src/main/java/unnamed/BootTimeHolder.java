/*
 * Holds a private static boot time read through getBootTime.
 */
package unnamed;

public class BootTimeHolder {
    private static long bootTime;

    public BootTimeHolder() {
    }

    public static long getBootTime() {
        return bootTime;
    }
}
