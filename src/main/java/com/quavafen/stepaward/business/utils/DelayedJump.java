/*
 * Static flags decide, when a screen resumes, whether to route to a fixed ARouter path once enough
 * time has passed since markStart. Each resume handler consumes timerArmed, clearing it whether or
 * not it jumped.
 */
package com.quavafen.stepaward.business.utils;

import com.alibaba.android.arouter.launcher.ARouter;

import com.obraren.step_obraren.StringDecoder;

/**
 * 延时跳转定时器
 */
public class DelayedJump {

    public static boolean timerArmed = false;
    public static boolean fromSplash = false;
    public static boolean hasLaunched = false;
    public static boolean screenOff = false;
    public static boolean fromBackground = false;
    public static int delaySeconds = 0;

    public static void onSplashResume() {
        if (timerArmed && hasLaunched && fromSplash) {
            timerArmed = false;
            jumpIfDue();
        }
        timerArmed = false;
    }

    public static void onBackgroundResume() {
        if (timerArmed && fromBackground) {
            timerArmed = false;
            jumpIfDue();
        }
        timerArmed = false;
    }



    private static void jumpIfDue() {
        // A zero delay disables the jump.
        if (delaySeconds == 0) {
            return;
        }
        // Elapsed time is counted in whole seconds, truncated. After markStart, a resume 4.9 s
        // later gives 4, so with delaySeconds 5 nothing happens; a resume 5.2 s later gives 5 and
        // navigates.
        int elapsed = (int) ((System.currentTimeMillis() - startTime) / 1000L);
        if (elapsed >= delaySeconds) {
            ARouter.getInstance()
                    .build(StringDecoder.decode(""))
                    .navigation();
        }
    }

    private static long startTime = 0;
    public static void markStart() {
        startTime = System.currentTimeMillis();
    }
}
