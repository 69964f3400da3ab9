/*
 * Keeps three static flags and posts a pair event carrying flagOne's value whenever one setter
 * runs while the other setter's flag is already true. resetFlags clears all three.
 */
package unnamed;

import com.xm.ark.adcore.core.AdSdkFacade;
import com.obraren.step_obraren.StringDecoder;

public class DebugFlags {
    private static boolean flagOne;
    private static boolean flagTwo;
    private static boolean flagThree;

    public static void setFlagsAndLog(boolean flag2, boolean flag1) {
        flagTwo = flag2;
        flagOne = flag1;
        if (flagThree) {
            AdSdkFacade.postPairEvent(StringDecoder.decode(""), flagOne + "");
        }
    }

    public static void setFlagThreeAndLog(boolean flag) {
        flagThree = flag;
        // This checks flagTwo, not the new value, so passing false still posts the event when
        // flagTwo is set.
        if (flagTwo) {
            AdSdkFacade.postPairEvent(StringDecoder.decode(""), flagOne + "");
        }
    }

    public static void resetFlags() {
        flagTwo = false;
        flagThree = false;
        flagOne = false;
    }
}
