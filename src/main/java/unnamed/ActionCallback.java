/*
 * Callback with one no-argument method, execute(), that returns nothing.
 */
package unnamed;

public interface ActionCallback {
    void execute();
}
