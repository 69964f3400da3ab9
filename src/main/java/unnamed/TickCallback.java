/*
 * Called once per countdown tick with the whole seconds remaining.
 */
package unnamed;

/**
 * One tick of a countdown with the seconds left.
 */
public interface TickCallback {

    void onTick(int secondsLeft);
}
