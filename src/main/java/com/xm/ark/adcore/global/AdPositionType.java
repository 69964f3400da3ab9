/*
 * Int constants checked by Android lint through @IntDef. With SOURCE retention the annotation is
 * gone after compilation, so at run time these are plain ints and nothing rejects other values.
 */
package com.xm.ark.adcore.global;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Position types of the ad configuration.
 */
@IntDef({AdPositionType.OTHER, AdPositionType.ERROR, AdPositionType.REWARD_VIDEO, AdPositionType.FULL_VIDEO,
        AdPositionType.INTERACTION, AdPositionType.SPLASH, AdPositionType.FEED, AdPositionType.BANNER})
@Retention(RetentionPolicy.SOURCE)
public @interface AdPositionType {
    int ERROR = -1;
    int OTHER = 0;
    int REWARD_VIDEO = 1;
    int FULL_VIDEO = 2;
    int INTERACTION = 3;
    int SPLASH = 4;
    int FEED = 5;
    int BANNER = 6;
}
