/*
 * Declares what a page's host offers: action buttons, reload, closing, its Activity, and switches
 * for refresh, lifecycle, back and login handling.
 */
package com.quavafen.stepaward.business.web;

import android.app.Activity;

public interface WebViewHost {

    void setActionButtons(String buttons);

    void reload();

    void enablePullToRefresh(boolean enabled);

    void enableOnResumeOnPause(boolean enabled);

    void enableOnBackPressed(boolean enabled);

    void enableReloadWhenLogin(boolean enabled);

    void close();

    Activity getActivity();
}
