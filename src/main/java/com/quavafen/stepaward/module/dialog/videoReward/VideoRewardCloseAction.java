/*
 * Wraps a VideoDialogRewardActivity so that invoking this callback runs the activity's close
 * handling and returns null.
 */
package com.quavafen.stepaward.module.dialog.videoReward;

import unnamed.UnitCallback;

public final class VideoRewardCloseAction implements UnitCallback {
	public final VideoDialogRewardActivity activity;

	public VideoRewardCloseAction(VideoDialogRewardActivity activity) {
		this.activity = activity;
	}

	@Override
	public final Object invoke() {
		this.activity.handleClose();
		return null;
	}
}
