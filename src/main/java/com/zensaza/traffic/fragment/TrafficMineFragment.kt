/*
 * Backs a mine page whose rows open feedback, the user agreement page, settings and an ARouter
 * destination. The view binding is created in onCreateView and kept nullable, and onViewCreated
 * wires the click on each row. Feedback goes through openFeedbackWithPermission, which opens it
 * directly once a stored flag is true. Otherwise it shows the permission guide first and sets that
 * flag from the guide's callback.
 */
package com.zensaza.traffic.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quavafen.stepaward.base.fragment.BaseFragment
import com.xm.ark.support.functions.FunctionEntrance
import com.zensaza.traffic.R
import com.zensaza.traffic.databinding.FragMineTrafficBinding
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.utils.MmkvStore
import com.obraren.tool.utils.permission.PermissionGuideActivity

import unnamed.SensorsEventTracker
import unnamed.setClickListener

//我的
@Route(path = "/traffic/TrafficMineFragment")
class TrafficMineFragment : BaseFragment() {
    private var binding: FragMineTrafficBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragMineTrafficBinding.inflate(inflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 意见反馈
        binding?.feedbackView.setClickListener {
            openFeedbackWithPermission()
        }
        // 用户协议和隐私条款
        binding?.agreementView.setClickListener {
            FunctionEntrance.launchAgreementPage(requireContext())
        }
        // 设置
        binding?.settingView.setClickListener {
            FunctionEntrance.launchSettingActivity(requireContext(), null)
        }
        binding?.routeView.setClickListener {
            // The route path is decoded at tap time, and navigation() is called without a context.
            ARouter.getInstance().build(StringDecoder.decode("")).navigation()

        }
    }

    /**
     * Nothing loads lazily for this page.
     */
    override fun lazyFetchData() {
    }

    private fun openFeedbackWithPermission() {
        // A true flag means the guide callback has run before, so feedback opens at once and an
        // event is tracked.
        if (MmkvStore.getBoolean(StringDecoder.decode(""))) {
            FunctionEntrance.launchUserFeedBackActivity(requireActivity())
            SensorsEventTracker.trackStringProp(StringDecoder.decode(""))
            return
        }
        PermissionGuideActivity.launch(
            requireActivity(),
            resources.getString(R.string.write_permission_tips),
            { isGranted, allowList, rejectList ->
                FunctionEntrance.launchUserFeedBackActivity(requireActivity())
                SensorsEventTracker.trackStringProp(StringDecoder.decode(""))
                // Storing true here sends later taps through the early return above, which skips
                // the guide.
                MmkvStore.putBoolean(StringDecoder.decode(""), true)
            },
            StringDecoder.decode("")
        )
    }
}
