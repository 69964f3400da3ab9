/*
 * natureResult arrives as a plain Object, so an implementer must check which answer type it got;
 * AttributionCallback declares no methods.
 */
package unnamed;

/**
 * The host's own attribution step: it gets the server's activation or prejudge answer
 * (DeviceActivateBean or PrejudgeNatureBean) before the SDK acts on it.
 */
public interface CustomAttributionController {

    void onNatureResult(Object natureResult, AttributionCallback callback);

    interface AttributionCallback {
    }
}
