/*
 * One process-wide flag; volatile makes a write from one thread visible to readers on other
 * threads.
 */
package unnamed;

/**
 * Debug build flag of the SDK params, set at SDK init.
 */
public final class DebugSwitch {

    public static volatile boolean isDebug;

    private DebugSwitch() {
    }
}
