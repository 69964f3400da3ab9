/*
 * A single callback; implementations get the status first and then the id.
 */
package unnamed;

/**
 * Hears the risk engine's device id (AID) and its status.
 */
public interface AidListener {

    void onAidResult(int status, String aid);
}
