/*
 * Implements every IAdListener2 callback with an empty body, so it can be passed where a non-null
 * listener is required but events should be ignored. A subclass can also override only the
 * callbacks it cares about.
 */
package com.xm.ark.adcore.ad.listener;

import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;

public class EmptyAdListener implements IAdListener2 {
    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailed(String s) {
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdShowFailed() {
    }

    @Override
    public void onAdShowed() {
    }

    @Override
    public void onRewardFinish() {
    }

    @Override
    public void onSkippedVideo() {
    }

    @Override
    public void onStimulateSuccess() {
    }

    @Override
    public void onVideoFinish() {
    }

    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {

    }
}
