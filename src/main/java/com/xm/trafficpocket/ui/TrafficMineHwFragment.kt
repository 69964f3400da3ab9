/*
 * Shows the "mine" page with a round launcher-icon avatar and three rows: feedback, settings and
 * about. Feedback is gated by a stored MMKV flag. Until that flag is set, a tap opens a permission
 * guide for storage writes. The guide's callback then opens feedback and sets the flag, so later
 * taps go straight to the feedback page.
 */
package com.xm.trafficpocket.ui

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.quavafen.stepaward.base.fragment.BaseFragment
import com.xm.ark.support.functions.FunctionEntrance
import com.zensaza.traffic.R
import com.zensaza.variant_pocket.databinding.FragMineTrafficHwBinding
import com.obraren.tool.utils.MmkvStore
import com.obraren.tool.utils.permission.PermissionGuideActivity

import unnamed.SensorsEventTracker
import unnamed.setClickListener

/**
 * ARouter looks this fragment up by this path string, so any navigation to it must use exactly the
 * same text.
 */
@Route(path = "/trafficPocket/TrafficMineHwFragment")
class TrafficMineHwFragment : BaseFragment() {

    /**
     * Filled in onCreateView and then read only through safe calls, so each use tolerates a null
     * binding.
     */
    private var binding: FragMineTrafficHwBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent container, so the root is returned unattached for the framework
        // to add.
        binding = FragMineTrafficHwBinding.inflate(inflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            Glide.with(this@TrafficMineHwFragment)
                .load(R.mipmap.ic_launcher)
                .circleCrop()
                .into(avatar)
        }
        binding?.feedbackView.setClickListener {
            checkPermissionThenFeedback()
        }
        binding?.settingView.setClickListener {
            FunctionEntrance.launchSettingActivity(requireContext(), null)
        }
        binding?.aboutView.setClickListener {
            ARouter.getInstance()
                .build("/main/AboutusPage")
                .navigation()
        }
    }

    /**
     * 检查存储权限后进入意见反馈页
     */
    private fun checkPermissionThenFeedback() {
        // The flag is written only in the guide callback below, so true means the guide has
        // already completed once and is skipped.
        if (MmkvStore.getBoolean("had_click_permission")) {
            FunctionEntrance.launchUserFeedBackActivity(requireActivity())
            SensorsEventTracker.trackStringProp("意见反馈")
        } else {
            // The callback ignores its three arguments; it opens feedback, logs the same event as
            // the direct branch, and then stores the flag.
            PermissionGuideActivity.launch(
                requireActivity(),
                resources.getString(R.string.write_permission_tips),
                { _, _, _ ->
                    FunctionEntrance.launchUserFeedBackActivity(requireActivity())
                    SensorsEventTracker.trackStringProp("意见反馈")
                    // Stored after the launch so the next tap takes the first branch without
                    // showing the guide.
                    MmkvStore.putBoolean("had_click_permission", true)
                },
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    /**
     * Left empty because this page has no data to load.
     */
    override fun loadData() {}
}
