/*
 * Hosts either a web page or a named fragment in a single container, reached through a fixed
 * ARouter path. ARouter's generated injector fills url, fragmentName and showCloseButton from
 * intent extras. A non-empty url loads a SceneWebFragment; otherwise a fragment is built from
 * fragmentName with one boolean argument. The close icon finishes the activity.
 */
package com.quavafen.stepaward.base.activity

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import cn.obraren.company.base.R
import cn.obraren.company.base.databinding.CommonActivityWebBinding
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.quavafen.stepaward.base.utils.ext.newFragment
import com.quavafen.stepaward.base.utils.ext.show
import com.quavafen.stepaward.base.utils.ext.withArgs
import com.xm.ark.adcore.web.SceneWebFragment
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.base.activity.AbstractActivity
import com.obraren.tool.utils.StatusBarUtils
import kotlin.jvm.JvmField

/**
 * describe: 通用Web页面
 */
@Route(path = "/common/CommonWebActivity")
class CommonWebActivity : AbstractActivity<CommonActivityWebBinding>() {

    @Autowired
    @JvmField
    var url: String = ""

    @Autowired
    @JvmField
    var fragmentName: String = ""

    /**
     * The extra's key differs from the field name. The close icon is shown only when a url is
     * loaded and this flag is true.
     */
    @Autowired(name = "isShowBack")
    @JvmField
    var showCloseButton: Boolean = true

    override fun initView() {
        StatusBarUtils.setLightStatusBar(this, false)
        binding.ivClose.setOnClickListener { finish() }

        // url takes precedence, so when both extras are present, fragmentName is ignored.
        val fragment: Fragment? = when {
            url.isNotEmpty() -> {
                if (showCloseButton) {
                    binding.ivClose.show()
                }
                SceneWebFragment().apply {
                    setUrl(url)
                }
            }
            else -> {
                // newFragment may return null, and in that case nothing is placed in the
                // container.
                newFragment(fragmentName)?.withArgs(StringDecoder.decrypt("") to true)
            }
        }

        // replace removes any fragment already in fl_container, so the container holds at most one
        // fragment.
        fragment?.run {
            supportFragmentManager.beginTransaction().replace(R.id.fl_container, this).commit()
        }
    }

    override fun initData() {
    }

    override fun getViewBinding(inflater: LayoutInflater): CommonActivityWebBinding {
        return CommonActivityWebBinding.inflate(inflater)
    }
}
