/*
 * Fetches group info through DeviceReporter, passes the matching entries to the lifecycle handler
 * and then initializes that handler. Initialization happens on both the success and failure paths.
 */
package com.elravo.tool.launch

import android.app.Application
import com.android.model.bean.GroupInfoBean
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.network.response.IResponse
import unnamed.AppBootstrap
import unnamed.DeviceReporter

object GroupInfoInitializer {

    fun start(application: Application?) {
        DeviceReporter.getInstance().fetchGroups(GroupInfoCallback(application))
    }

    class GroupInfoCallback(private val application: Application?) :
        IResponse<List<GroupInfoBean>> {
        override fun onSuccess(list: List<GroupInfoBean>) {
            for (bean in list) {
                // Compares desc to a decoded label, ignoring case; only matching beans are added,
                // each as its JSON string.
                if (bean.desc.equals(StringDecoder.decode(""), ignoreCase = true)) {
                    AppBootstrap.getLifecycleHandler().addGroupInfo(bean.toJSONString())
                }
            }
            // Runs after the loop, so the handler already holds every matching entry when it
            // initializes.
            AppBootstrap.getLifecycleHandler().initialize(application)
        }

        /**
         * On failure no group info is added, but the handler is still initialized.
         */
        override fun onFailure(code: String, msg: String) {
            AppBootstrap.getLifecycleHandler().initialize(application)
        }
    }
}
