/*
 * Implementers put their ad SDK loading in loadAd, which takes no arguments and returns nothing.
 */
package unnamed;

/** What a launch screen supplies to the launch flow (LaunchFlow): loading the ad SDK once privacy is agreed. */
public interface LaunchCallback {

    void loadAd();
}
