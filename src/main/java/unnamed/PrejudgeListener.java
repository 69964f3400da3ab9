/*
 * Callback contract that delivers a PrejudgeNatureBean result together with an empty callback
 * interface.
 */
package unnamed;

import com.xm.ark.deviceActivate.PrejudgeNatureBean;

public interface PrejudgeListener {

    public void onNatureResult(PrejudgeNatureBean natureBean, PrejudgeCallback callback);

    interface PrejudgeCallback {
    }

}
