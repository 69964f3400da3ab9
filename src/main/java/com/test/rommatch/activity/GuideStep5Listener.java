/*
 * Holds the fourth step but overrides no callback, so the end of its move triggers nothing
 * further.
 */
package com.test.rommatch.activity;

import android.animation.AnimatorListenerAdapter;

class GuideStep5Listener extends AnimatorListenerAdapter {


    final GuideStep4Listener guideStep4;
    GuideStep5Listener(GuideStep4Listener guideStep4) {
        this.guideStep4 = guideStep4;
    }

}
