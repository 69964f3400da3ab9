/*
 * Keeps a single boolean in MmkvStore under one key; isFinishGuide reads false until
 * setIsFinishGuide has stored a value, so a fresh install counts as not finished.
 */
package com.quavafen.stepaward.module.dialog.guide;

import com.obraren.tool.utils.MmkvStore;

/**
 * Whether the new-user reward guide is done, as the server last reported it.
 */
public class GuideRewardUtils {

    private static final String KEY_FINISH_GUIDE = "guide_reward_finished";

    public static boolean isFinishGuide() {
        return MmkvStore.getBoolean(KEY_FINISH_GUIDE, false);
    }

    public static void setIsFinishGuide(boolean finished) {
        MmkvStore.putBoolean(KEY_FINISH_GUIDE, finished);
    }
}
