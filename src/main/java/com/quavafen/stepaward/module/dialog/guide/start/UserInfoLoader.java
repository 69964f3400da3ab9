/*
 * Fetches the current user's info through UserApi and hands the result to the UserInfoCallback
 * given at construction. Each call to loadUserInfo starts a new request. The callback fires only
 * on success.
 */
package com.quavafen.stepaward.module.dialog.guide.start;

import android.content.Context;

import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.obraren.tool.network.response.IResponse;

import unnamed.IPresenter;
import unnamed.UserApi;

/**
 * 用户信息加载器
 */
public class UserInfoLoader implements IPresenter {

    private UserInfoCallback userInfoCallback;

    private Context context;

    public UserInfoLoader(Context context, UserInfoCallback userInfoCallback) {
        this.context = context;
        this.userInfoCallback = userInfoCallback;
    }

    /**
     * The result arrives asynchronously through the anonymous IResponse, not as a return value.
     */
    public void loadUserInfo() {
        UserApi.fetchUserInfo(new IResponse<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // A null callback is allowed, and the fetched info is then dropped.
                if (userInfoCallback != null) {
                    userInfoCallback.onUserInfoLoaded(userInfo);
                }
            }

            @Override
            public void onFailure(String code, String msg) {

            }
        });
    }
}
