/*
 * A single no-argument hook that returns nothing and has no way to report failure.
 */
package com.xm.ark.adcore.logout;

/**
 * The host's own step run before the logout hint screen acts (SceneAdParams.getBeforeLogoutHint).
 */
public interface IBeforeLogoutHint {

    void run();
}
