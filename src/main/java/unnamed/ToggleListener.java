/*
 * Reports a new on or off state and whether it came from the UI.
 */
package unnamed;

public interface ToggleListener {
    void onToggle(boolean onOff, boolean fromUi);
}
