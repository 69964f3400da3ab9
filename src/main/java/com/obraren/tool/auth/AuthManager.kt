/*
 * Routes login requests by platform name to AuthProvider's startLogin, passing the caller's
 * callback through unchanged.
 */
package com.obraren.tool.auth

import com.obraren.step_obraren.StringDecoder
import unnamed.AuthCallback
import unnamed.AuthProvider

object AuthManager {

    /**
     * 登录
     * @param platform 登录平台
     */
    fun login(platform: String, callback: AuthCallback<in AuthCode, Void>) {
        // Supplies a fixed decoded type string and delegates to requestLogin.
        requestLogin(platform, StringDecoder.classNameStrHandler(""), callback)
    }

    /**
     * 请求授权
     * @param platform 登录平台
     */
    fun requestLogin(
        platform: String,
        type: String,
        callback: AuthCallback<in AuthCode, Void>
    ) {
        // Only a platform equal to the single decoded name starts a login; any other platform
        // falls through and the callback is not invoked here.
        when (platform) {
            StringDecoder.classNameStrHandler("") -> AuthProvider.instance.startLogin(type, callback)
        }
    }

}
