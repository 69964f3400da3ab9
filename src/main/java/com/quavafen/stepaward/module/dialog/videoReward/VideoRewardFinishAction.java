/*
 * Wraps a VideoDialogRewardActivity so that invoking this callback runs the activity's finish
 * handling and returns null.
 */
package com.quavafen.stepaward.module.dialog.videoReward;

import unnamed.UnitCallback;

public final class VideoRewardFinishAction implements UnitCallback {
	public final VideoDialogRewardActivity activity;

	public VideoRewardFinishAction(VideoDialogRewardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object invoke() {
		this.activity.handleFinish();
		return null;
	}
}
