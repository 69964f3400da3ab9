/*
 * Receives the UserInfo that UserInfoLoader delivers after a successful fetch.
 */
package com.quavafen.stepaward.module.dialog.guide.start;

import com.quavafen.stepaward.business.net.bean.account.UserInfo;

/**
 * UserInfo的callback
 */
public interface UserInfoCallback {
    void onUserInfoLoaded(UserInfo userInfo);
}
