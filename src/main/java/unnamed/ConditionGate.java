/*
 * Fires one pair event through the ad SDK the first time active and ready are both true, whichever
 * setter completes the pair; reported blocks any repeat until reset clears all three flags.
 */
package unnamed;

import com.xm.ark.adcore.core.AdSdkFacade;
import com.obraren.step_obraren.StringDecoder;

public class ConditionGate {
    private static boolean active;
    private static boolean ready;
    private static boolean reported;

    public static void setActive(boolean value) {
        active = value;
        if (value && ready && !reported) {
            AdSdkFacade.postPairEvent(StringDecoder.decode(""), "");
            reported = true;
        }

    }

    public static void setReady(boolean value) {
        ready = value;
        if (active && ready && !reported) {
            AdSdkFacade.postPairEvent(StringDecoder.decode(""), "");
            reported = true;
        }

    }

    public static void reset() {
        active = false;
        ready = false;
        reported = false;
    }

    public ConditionGate() {
    }
}
