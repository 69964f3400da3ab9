/*
 * Opens a routed fragment that lists tool shortcuts and a guide button, and opens each one as a
 * web page. initView attaches a vertical list with the shortcut adapter and maps each tapped type
 * to a relative page path. openWebPage turns that path into a full address with
 * RequestParams.appendBaseUrl and routes to the common web activity. isShowBack is passed along to
 * that activity.
 */
package com.xm.trafficpocket.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.quavafen.stepaward.base.utils.ext.navigate
import com.xm.trafficpocket.adapter.FunctionAdapter
import com.xm.trafficpocket.adapter.FunctionAdapter.FunctionType
import com.zensaza.variant_pocket.databinding.PocketFragmentHwFunctionBinding
import com.obraren.tool.base.fragment.AbstractFragment
import com.obraren.tool.network.RequestParams

/**
 * 功能列表页，点击条目打开对应网页
 */
@Route(path = "/trafficPocket/TrafficFunctionHwFragment")
class PocketHwFunctionFrg : AbstractFragment<PocketFragmentHwFunctionBinding>() {

    /**
     * 打开网页
     *
     * @param url 网页的地址
     */
    private fun openWebPage(
        url: String,
        isShowBack: Boolean = false
    ) {
        // Navigates by route path with "url" and "isShowBack" as named arguments. Both keys must
        // match what the web activity reads.
        navigate(
            "/common/CommonWebActivity",
            "url" to RequestParams.appendBaseUrl(url),
            "isShowBack" to isShowBack,
        )
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): PocketFragmentHwFunctionBinding = PocketFragmentHwFunctionBinding.inflate(inflater)

    override fun initView() {
        // Sets a vertical linear layout for the list.
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = FunctionAdapter().apply {
            // Registered inside apply, before the adapter is attached to the list, so every row
            // binds with this handler.
            setListener { type: FunctionType ->
                when (type) {
                    // CALENDAR, GAME and AQI have pages here even though the adapter's list holds
                    // no such entries.
                    FunctionType.CALENDAR -> openWebPage("tool_frontend_service/weatherMoodDiary/calander")
                    FunctionType.DECISION -> openWebPage("tool_frontend_service/littleDecision")
                    FunctionType.GAME -> openWebPage("huyi_frontend_service/common?funid=93&appid=1&isTab=0")
                    FunctionType.AQI -> openWebPage("tool_frontend_service/airQuality/patternTwo")
                    FunctionType.BREATHE -> openWebPage("tool_frontend_service/breathe")
                    // BMI is the only shortcut that sets isShowBack to true. Every other path uses
                    // the default false.
                    FunctionType.BMI -> openWebPage(
                        "tool_frontend_service/BMIPage?color=#f47920",
                        true
                    )

                    FunctionType.SIGN -> openWebPage("tool_frontend_service/clockInPage")
                    FunctionType.HOME_LIFE -> openWebPage("tool_frontend_service/wiki/encyclopaedia?style=3")
                    else -> {}
                }
            }
        }
        // The guide page opens with the default isShowBack of false. The click is then reported to
        // analytics, as list rows do.
        binding.guideButton.setOnClickListener {
            openWebPage("tool_frontend_service/guide")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    override fun initData() {

    }


}
