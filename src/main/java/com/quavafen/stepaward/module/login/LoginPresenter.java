/*
 * Drives phone login for a LoginView. login builds the request JSON and stores the country code
 * and phone. In bucket one it first checks whether the account maps to several users; otherwise it
 * logs in directly. Results reach the view through onLoginSuccess, showError or showSelectDevice,
 * and successful logins post ObjectEvent type 3 on EventBus. destroy sets isDestroyed and drops
 * the view, and every callback checks that flag before touching the view.
 */
package com.quavafen.stepaward.module.login;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quavafen.stepaward.base.utils.BucketUtils;
import com.quavafen.stepaward.business.event.ObjectEvent;
import com.quavafen.stepaward.business.net.bean.account.CheckManyUserDto;
import com.quavafen.stepaward.business.net.bean.account.LoginResultBean;
import com.obraren.tool.network.response.IResponse;

import org.greenrobot.eventbus.EventBus;

import unnamed.AppStateChecker;
import unnamed.IPresenter;
import unnamed.LoginView;
import unnamed.UserApi;
import unnamed.UserInfoHolder;

public class LoginPresenter implements IPresenter {

    /**
     * Responses can arrive after destroy, so each callback tests this before calling view.
     */
    private boolean isDestroyed;
    private LoginView view;

    private String countryCode;
    private String phone;
    /**
     * Built by login and reused by doLogin, including when doLogin runs later from checkManyUser's
     * callback, so login must run first.
     */
    private JSONObject requestParams;

    public LoginPresenter(Context activity, LoginView view) {
        this.view = view;
    }

    /**
     * An isManyUser of 0 goes straight to doLogin. Any other value passes the user list, phone and
     * account to the view for device selection. A failure shows the message with a prefix.
     */
    private void checkManyUser(String accountNum, String phone) {
        UserApi.checkUsers(accountNum, new IResponse<CheckManyUserDto>() {
            @Override
            public void onSuccess(CheckManyUserDto result) {
                // doLogin still runs after destroy; only the view calls inside it are guarded.
                if (result.getIsManyUser() == 0) {
                    // 1.单个用户
                    doLogin();
                } else {
                    // 2.多个用户
                    SelectDeviceBean bean = new SelectDeviceBean(result.getUserMessageDtos(), phone, accountNum);
                    if (!isDestroyed) {
                        view.showSelectDevice(bean);
                    }
                }
            }

            @Override
            public void onFailure(String code, String message) {
                if (!isDestroyed) {
                    view.showError(com.obraren.step_obraren.StringDecoder.decode("") + message);
                }
            }
        });
    }

    /**
     * Null or empty gives 0, the two recognised strings give 1 and 2, and anything else gives 0.
     */
    private int parseLoginType(String loginType) {
        if (TextUtils.isEmpty(loginType)) {
            // 未传值
            return 0;
        }
        if (loginType.equals(com.obraren.step_obraren.StringDecoder.decode(""))) {
            return 1;
        } else if (loginType.equals(com.obraren.step_obraren.StringDecoder.decode(""))) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * The network login runs only when AppStateChecker reports neither restricted nor locked.
     * Otherwise it saves a null token with the phone and country code and reports success without
     * a request.
     */
    private void doLogin() {
        if (!AppStateChecker.isRestricted() && !AppStateChecker.isLocked()) {
            UserApi.login(requestParams, new IResponse<LoginResultBean>() {
                @Override
                public void onSuccess(LoginResultBean result) {
                    // Saving and posting happen before the isDestroyed check, so they take effect
                    // even after the view is gone.
                    UserInfoHolder.saveLoginInfo(result.getToken(), phone, countryCode);
                    EventBus.getDefault().post(new ObjectEvent(3, result));
                    if (!isDestroyed) {
                        view.onLoginSuccess();
                    }
                }

                @Override
                public void onFailure(String code, String message) {
                    if (!isDestroyed) {
                        view.showError(com.obraren.step_obraren.StringDecoder.decode("") + message);
                    }
                }
            });
        } else {
            // On this path nothing is saved once destroyed.
            if (!isDestroyed) {
                UserInfoHolder.saveLoginInfo(null, phone, countryCode);
                view.onLoginSuccess();
            }
        }
    }

    @Override
    public void destroy() {
        isDestroyed = true;
        view = null;
    }

    /**
     * Each call builds a fresh requestParams. Bucket one sends a constant 1 without the login type
     * and goes through checkManyUser; the other bucket sends parseLoginType's result and calls
     * doLogin. isBucketOne is read twice, and both reads are expected to agree. A JSONException is
     * only printed, and the view gets no callback.
     */
    public void login(String accountNum, String source, String countryCode, String loginPhone, String loginType) {
        try {
            requestParams = new JSONObject();
            if (BucketUtils.isBucketOne()) {
                requestParams.put(com.obraren.step_obraren.StringDecoder.decode(""), 1);
                requestParams.put(com.obraren.step_obraren.StringDecoder.decode(""), countryCode);
                requestParams.put(com.obraren.step_obraren.StringDecoder.decode(""), loginPhone);
                requestParams.put(com.obraren.step_obraren.StringDecoder.decode(""), accountNum);
                requestParams.put(com.obraren.step_obraren.StringDecoder.decode(""), source);
            } else {
                requestParams.put(com.obraren.step_obraren.StringDecoder.decode(""), countryCode);
                requestParams.put(com.obraren.step_obraren.StringDecoder.decode(""), loginPhone);
                requestParams.put(com.obraren.step_obraren.StringDecoder.decode(""), accountNum);
                requestParams.put(com.obraren.step_obraren.StringDecoder.decode(""), source);
                requestParams.put(com.obraren.step_obraren.StringDecoder.decode(""), parseLoginType(loginType));
            }
            // Stored before any request so the later saveLoginInfo uses this call's values.
            this.countryCode = countryCode;
            this.phone = loginPhone;
            if (BucketUtils.isBucketOne()) {
                checkManyUser(accountNum, loginPhone);
            } else {
                doLogin();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Independent of requestParams and the stored fields. On success it saves the phone as the
     * account and posts ObjectEvent 3 with a LoginResultBean built from 0 and the phone, then
     * notifies the view if it is still attached.
     */
    public void loginByCode(final String phone, String source) {
        UserApi.submitPair(phone, source, new IResponse() {
            @Override
            public void onSuccess(Object result) {
                UserInfoHolder.saveAccount(phone);
                EventBus.getDefault().post(new ObjectEvent(3, new LoginResultBean(0, phone)));
                if (!isDestroyed) {
                    view.onLoginSuccess();
                }
            }

            @Override
            public void onFailure(String code, String message) {
                if (!isDestroyed) {
                    view.showError(com.obraren.step_obraren.StringDecoder.decode("") + message);
                }
            }
        });
    }

}
