/*
 * Opens a notification activity as a new task, passing it a withdraw flag and a title. It then
 * reports the message as handled to the caller, marks the wallet service inactive and stores false
 * under a persisted boolean key.
 */
package com.quavafen.stepaward.module.notify

import android.content.Intent
import com.blankj.utilcode.util.Utils
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.utils.MmkvStore
import unnamed.ActivityStarter
import unnamed.ModuleProviderManager
import unnamed.UnitCallback

object TopPushNotifier {
    private val prefKeyFirst = StringDecoder.decode("")
    private val prefKeySecond = StringDecoder.decode("")
    private val prefKeyThird = StringDecoder.decode("")
    private var pushCounter: Long = 1

    private fun showTopPush(
        isGo2Withdraw: Boolean,
        title: String?,
        onMessageAlreadyHandled: UnitCallback<Unit>
    ) {
        val notifyTitle = StringDecoder.decode("")
        val notifyText = StringDecoder.decode("")
        // Built from the application context rather than an activity, so the
        // FLAG_ACTIVITY_NEW_TASK added next is needed; Android rejects an activity start from a
        // non-activity context without it.
        val intent = Intent(Utils.getApp(), NotifyTopPushActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra(StringDecoder.decode(""), isGo2Withdraw)
        intent.putExtra(StringDecoder.decode(""), title)
        ActivityStarter.startActivity(intent)
        // Runs before the wallet and store updates, so the caller has already been told the
        // message was handled if either of those later steps throws.
        onMessageAlreadyHandled.invoke()
        ModuleProviderManager.getInstance().walletService.setActive(false)
        MmkvStore.putBoolean(
            StringDecoder.decode(""),
            false
        )
    }

}
