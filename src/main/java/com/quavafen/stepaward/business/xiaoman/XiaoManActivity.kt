/*
 * Hosts a content-SDK fragment, chosen by a string extra on the launching intent, inside
 * layout_content under the activity's own title bar. The fragment is created in initData, and back
 * presses go to it first. Because the activity registers itself as the fragment's extra function,
 * the fragment can send page titles and finish requests back to it. On destroy, the activity
 * reports the time spent together with the extra and then destroys the fragment.
 */
package com.quavafen.stepaward.business.xiaoman

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.quavafen.stepaward.base.utils.StatusBarUtils
import com.xm.ark.content.ContentSdk
import com.xm.ark.content.base.scene.xiaoman.XiaomanExtra
import com.xm.ark.content.base.scene.xiaoman.XiaomanFragment
import com.obraren.step_obraren.StringDecoder
import com.obraren.stepaward.business.R
import com.obraren.stepaward.business.databinding.ActivityXiaoManBinding
import com.obraren.tool.base.activity.AbstractActivity
import unnamed.SensorsEventTracker
import unnamed.setClickListener

class XiaoManActivity : AbstractActivity<ActivityXiaoManBinding>(), XiaomanExtra {
    private var fragment: XiaomanFragment? = null

    /**
     * This value stays empty unless the intent carries the extra, and an empty value turns off the
     * time report in onDestroy.
     */
    private var extraValue: String = ""

    /**
     * This is set in initView. For example, a start at 1000 and a destroy at 6500 report "5500".
     */
    private var startTime: Long = 0L

    override fun initData() {
        val intent = intent
        if (intent != null && intent.hasExtra(StringDecoder.decode(""))) {
            // getStringExtra can still return null here, so it falls back to an empty string.
            this.extraValue = intent.getStringExtra(StringDecoder.decode("")) ?: ""
            this.fragment = ContentSdk.api().launchXiaoman(this.extraValue).getFragment()
        }
        val fragment = this.fragment
        if (fragment != null) {
            fragment.setExtraFunction(this)
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.layout_content, fragment.getNativeFragment())
                .commitAllowingStateLoss()
        }
    }

    override fun initView() {
        this.startTime = System.currentTimeMillis()
        StatusBarUtils.setStatusBarStyle(this, false)
        val statusBarHeight = StatusBarUtils.getStatusBarHeightPx(resources)
        // The title is pushed down by the status bar height so that it sits below the status bar.
        val params = binding.tvTitle.layoutParams as ConstraintLayout.LayoutParams
        params.topMargin = statusBarHeight
        binding.tvTitle.layoutParams = params
        binding.ivBack.setClickListener { onBackPressed() }
    }

    override fun onBackPressed() {
        val fragment = this.fragment
        // A true result means the fragment consumed the back press. Without a fragment, the
        // activity handles the back press normally.
        if (fragment == null || !fragment.backPressed()) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        if (this.extraValue.length > 0) {
            // The elapsed milliseconds, as a string, are passed first and the extra value second.
            SensorsEventTracker.trackTwoPropsReversed((System.currentTimeMillis() - this.startTime).toString(), this.extraValue)
        }
        val fragment = this.fragment
        if (fragment != null) {
            // The fragment is destroyed before super.onDestroy.
            fragment.destroy()
        }
        super.onDestroy()
    }

    override fun onFinishActivity() {
        this.finish()
    }

    override fun onReceivedTitle(title: String?) {
        // Null titles are ignored, so the previous title stays.
        if (title == null) {
            return
        }
        binding.tvTitle.setText(title)
    }

    override fun createBinding(inflater: LayoutInflater): ActivityXiaoManBinding {
        return ActivityXiaoManBinding.inflate(inflater)
    }
}
