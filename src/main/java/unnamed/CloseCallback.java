/*
 * One no-argument hook; the implementer runs its own close handling in onClose.
 */
package unnamed;

/**
 * Hears a web page ask to be closed.
 */
public interface CloseCallback {

    void onClose();
}
