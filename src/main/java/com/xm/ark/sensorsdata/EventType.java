/*
 * Three event kinds. isTrack and isProfile divide them, and both profile kinds count as profile.
 */
package com.xm.ark.sensorsdata;

/**
 * 神策事件类型：普通事件或用户属性
 */
public enum EventType {
    TRACK,
    PROFILE_SET,
    PROFILE_SET_ONCE;

    public boolean isTrack() {
        return this == TRACK;
    }

    public boolean isProfile() {
        return this == PROFILE_SET || this == PROFILE_SET_ONCE;
    }
}
