/*
 * ARouter injector for CommonWebActivity. inject copies three intent extras into the activity's
 * fields and keeps each field's current value when its extra is absent.
 */
package com.quavafen.stepaward.base.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.obraren.step_obraren.StringDecoder

class `CommonWebActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as CommonWebActivity
        substitute.let {
            // getStringExtra returns null for a missing key, so the elvis keeps the field's
            // initial value. The boolean below uses the field's current value as its default in
            // the same way.
            it.url = it.intent.getStringExtra(StringDecoder.decrypt("")) ?: it.url

            it.fragmentName = it.intent.getStringExtra(StringDecoder.decrypt("")) ?: it.fragmentName

            it.showCloseButton = it.intent.getBooleanExtra(StringDecoder.decrypt(""), it.showCloseButton)
        }
    }
}
