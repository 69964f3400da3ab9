/*
 * Callbacks for an extended ad worker: load, show, click and close events, plus rewarded video
 * progress. onAdShowFailed comes both with and without ErrorInfo.
 */
package com.xm.ark.ext;

import com.xm.ark.adcore.core.bean.ErrorInfo;

/**
 * AdWorkerExt 的外部回调：广告加载、展示、点击、关闭与激励视频进度
 */
public interface IAdListenerExt {

    void onAdLoaded();

    void onAdFailed(String msg);

    void onAdShowed();

    void onAdShowFailed();

    void onAdShowFailed(ErrorInfo errorInfo);

    void onAdClicked();

    void onAdClosed();

    void onRewardFinish();

    void onSkippedVideo();

    void onStimulateSuccess();

    void onVideoFinish();
}
