/*
 * Two-step login run by one lazily created instance: a post sends the login type, the server's
 * reply string goes to AlipayAuth.authorize, and the AuthCode that comes back is passed to the
 * caller's callback.
 */
package unnamed

import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.auth.AuthCode
import com.obraren.tool.network.NetworkManager
import com.obraren.tool.network.RequestParams
import com.obraren.tool.network.response.IResponse

/**
 * 支付宝登录：向服务端取授权串，再拉起支付宝授权
 */
class AuthProvider private constructor() {

    fun startLogin(type: String, callback: AuthCallback<in AuthCode, Void>) {
        NetworkManager.post(RequestParams.buildApiUrl(StringDecoder.decode("")))
            .param(StringDecoder.decode(""), type)
            .enqueue(object : IResponse<String> {
                override fun onSuccess(data: String?) {
                    // A null body becomes an empty string, so authorization still runs.
                    AlipayAuth.authorize(data ?: "", AuthCallback { callback.invoke(it) })
                }

                override fun onFailure(code: String?, msg: String?) {
                    // The server's code and message are dropped; the caller only receives
                    // AuthCode(-2).
                    callback.invoke(AuthCode(-2))
                }
            })
    }

    companion object {
        val instance: AuthProvider by lazy { AuthProvider() }
    }
}
