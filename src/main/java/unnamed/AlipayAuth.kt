/*
 * Launches the Alipay account-authorization flow and reports the outcome through an AuthCallback
 * as an AuthCode. authorize first checks that an intent built from decoded strings resolves to an
 * installed activity. If it does not, the user sees a toast and the callback gets -1. Otherwise
 * authorize starts an OpenAuthTask bound to the current top activity, and handleResult maps the
 * returned bundle to a code. A valid auth code is posted to the backend, and the result is 0 only
 * when that request succeeds; every other path gives -1 or -2.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.alipay.sdk.app.OpenAuthTask
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.auth.AuthCode
import com.obraren.tool.network.NetworkManager
import com.obraren.tool.network.RequestParams
import com.obraren.tool.network.response.IResponse

/**
 * 支付宝授权
 */
object AlipayAuth {

    /**
     * Expected value for one bundle entry; handleResult compares the entry with it to compute
     * resultBoolean.
     */
    private val successResult = StringDecoder.decode("")

    /**
     * 判断支付宝是否安装
     * @param context 上下文信息
     * @return 安装之后返回true，否则返回false
     */
    fun isAlipayInstalled(context: Context): Boolean {
        val uri = Uri.parse(StringDecoder.decode(""))
        val intent = Intent(StringDecoder.decode(""), uri)
        // True only when some installed activity can handle the intent, because resolveActivity
        // returns null when none matches.
        return intent.resolveActivity(context.packageManager) != null
    }

    /**
     * 拉取支付宝授权
     * @param authInfo 支付宝协议授权串
     * @param callback 支付宝授权回调
     */
    fun authorize(authInfo: String, callback: AuthCallback<AuthCode, Void>) {
        val context = Utils.getApp()
        // Failing early with -1 means the caller still gets an answer when no auth task can be
        // started.
        if (!AlipayAuth.isAlipayInstalled(context)) {
            ToastUtils.showShort(StringDecoder.decode(""), *emptyArray<Any>())
            callback.invoke(AuthCode(-1))
            return
        }

        // The task is bound to ActivityUtils.getTopActivity(), so authorize needs a foreground
        // activity to exist.
        val authTask = OpenAuthTask(ActivityUtils.getTopActivity())
        val appId = Utils.getApp().packageName + StringDecoder.decode("")
        val args: MutableMap<String, String> = HashMap()
        // The caller's authInfo is wrapped between two decoded strings and passed as the single
        // entry in the task arguments.
        args[StringDecoder.decode("")] = StringDecoder.decode("") + authInfo + StringDecoder.decode("")
        authTask.execute(
            appId,
            OpenAuthTask.BizType.AccountAuth,
            args,
            { resultCode: Int, resultStatus: String?, result: Bundle? ->
                handleResult(callback, resultCode, resultStatus, result)
            },
            true
        )
    }


    /**
     * Each branch ends in one callback call: -1 for code 4001 with no bundle, -2 for other
     * failures, and 0 only after the backend accepts the code.
     */
    private fun handleResult(
        callback: AuthCallback<AuthCode, Void>,
        resultCode: Int,
        resultStatus: String?,
        result: Bundle?
    ) {
        if (result == null) {
            if (resultCode == 4001) {
                ToastUtils.showShort(StringDecoder.decode(""), *emptyArray<Any>())
                callback.invoke(AuthCode(-1))
            } else {
                callback.invoke(AuthCode(-2))
            }

            return
        }

        // A missing key becomes an empty string, which later sends the flow to the -2 branch
        // instead of the network call.
        val authCode = result.getString(StringDecoder.decode("")) ?: ""
        val resultBoolean = result.getString(StringDecoder.decode("")) == successResult
        AuthTracker.track()
        val json =
            StringDecoder.decode("") + resultCode + StringDecoder.decode("") + resultStatus +
                    StringDecoder.decode("") + authCode + StringDecoder.decode("") + resultBoolean
        // Only code 9000 together with a non-empty authCode reaches the server; for example, 9000
        // with an empty code yields -2.
        if (resultCode == 9000) {
            if (authCode.isNotEmpty()) {
                // The backend request decides the final result: onSuccess gives 0 and onFailure
                // gives -2.
                NetworkManager.post(RequestParams.buildApiUrl(StringDecoder.decode("")))
                    .param(StringDecoder.decode(""), authCode)
                    .enqueue(object : IResponse<Any> {
                        override fun onSuccess(data: Any?) {
                            callback.invoke(AuthCode(0))
                        }

                        override fun onFailure(code: String?, msg: String?) {
                            callback.invoke(AuthCode(-2))
                        }
                    })
            } else {
                callback.invoke(AuthCode(-2))
            }
        } else {
            callback.invoke(AuthCode(-2))
        }
    }
}
