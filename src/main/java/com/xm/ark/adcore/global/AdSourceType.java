/*
 * Each constant carries its AdPositionType int, fixed in the constructor. Declaration order
 * differs from those ints: REWARD_VIDEO has ordinal 2 but getType 1, so use getType, never
 * ordinal, to get the position type.
 */
package com.xm.ark.adcore.global;

/**
 * The kind of ad a loader delivers; {@link #getType()} is the position type ({@link AdPositionType}) it serves.
 */
public enum AdSourceType {
    FEED(AdPositionType.FEED),
    INTERACTION(AdPositionType.INTERACTION),
    REWARD_VIDEO(AdPositionType.REWARD_VIDEO),
    SPLASH(AdPositionType.SPLASH),
    BANNER(AdPositionType.BANNER),
    FULL_VIDEO(AdPositionType.FULL_VIDEO),
    OTHER(AdPositionType.OTHER),
    ERROR(AdPositionType.ERROR);

    private final int type;

    AdSourceType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
