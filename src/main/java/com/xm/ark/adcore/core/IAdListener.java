/*
 * Callback contract for one ad request: implementers must supply every method, and onAdFailed
 * carries the failure as text.
 */
package com.xm.ark.adcore.core;

/**
 * Callbacks of one ad request: load result, show, clicks, close and the video/reward steps.
 */
public interface IAdListener {

    void onAdLoaded();

    void onAdFailed(String msg);

    void onAdShowed();

    void onAdShowFailed();

    void onAdClicked();

    void onAdClosed();

    void onVideoFinish();

    void onRewardFinish();

    void onSkippedVideo();

    void onStimulateSuccess();
}
