/*
 * Callback that reports a granted flag together with a result string.
 */
package unnamed;

public interface ResultCallback2 {
    void onResult(boolean granted, String resultData);
}
