/*
 * Shows five scan modes in a RecyclerView and, on a tap, opens ScanCameraActivity with that mode's
 * scanType once the camera and storage permissions are granted. The tap stores the chosen item in
 * selectedItem, which the permission result callback reads later. Denials are counted in SPUtils
 * under scanPermissionTryCount, and once the count reaches the device limit, confirming the
 * permission dialog opens app settings instead of asking again. Page views, item taps and back
 * presses are reported through EventTracker.
 */
package com.image.scanner

import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils
import com.image.scanner.adapter.ScanAdapter
import com.image.scanner.bean.ScanItem
import com.image.scanner.databinding.ActivityScanBinding
import com.image.scanner.dialog.ScanPermissionDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.obraren.tool.base.activity.AbstractActivity
import com.obraren.tool.utils.StatusBarUtils
import com.quavafen.stepaward.base.utils.EventTracker

class ScanActivity : AbstractActivity<ActivityScanBinding>(), View.OnClickListener, ScanPermissionDialog.PermissionDialogListener {

    private var adapter: ScanAdapter? = null
    /**
     * Item from the last tap, read again when the permission result arrives so the camera opens
     * for the mode that was tapped.
     */
    private var selectedItem: ScanItem? = null

    override fun inflateBinding(inflater: LayoutInflater): ActivityScanBinding {
        // Ignores the given inflater and inflates from this activity's own context.
        return ActivityScanBinding.inflate(LayoutInflater.from(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets a fully transparent status bar colour.
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#00000000"))
    }

    override fun initData() {
        val list = ArrayList<ScanItem>()
        list.add(ScanItem("text", "文字识别", "拍照即可提取文字", R.mipmap.ic_scan_text))
        list.add(ScanItem("fruits", "果蔬识别", "市场果蔬全认得", R.mipmap.ic_scan_fruits))
        list.add(ScanItem("plant", "植物识别", "花草树木，拍照即识", R.mipmap.ic_scan_plant))
        list.add(ScanItem("animal", "动物识别", "认识更多有趣动物", R.mipmap.ic_scan_animal))
        list.add(ScanItem("car", "车型识别", "所有车型，一扫便知", R.mipmap.ic_scan_car))
        adapter = ScanAdapter(list)
        // The position is looked up in the adapter, and a null item is ignored.
        adapter?.setOnItemClickListener { _, _, position ->
            val item = adapter?.getItem(position)
            if (item != null) {
                selectedItem = item
                openCameraOrRequestPermission()
                // 获取点击item的文本
                val name = item.title.replace("识别", "")
                // The event carries the title with 识别 removed, so 文字识别 is reported as 扫描功能页_点击文字.
                EventTracker.trackWithPairs("app_activity", "activity_name", "扫描识物", "activity_state", "扫描功能页_点击${name}")
            }
        }
        binding.recyclerView.adapter = adapter
    }

    override fun initView() {
        binding.ivBack.setOnClickListener(this)
        EventTracker.trackWithPairs("app_activity", "activity_name", "扫描识物", "activity_state", "扫描功能页_展示")
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
                EventTracker.trackWithPairs("app_activity", "activity_name", "扫描识物", "activity_state", "扫描功能页_点击返回")
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun openCameraOrRequestPermission() {
        // The camera opens directly only when every permission is granted and no rationale is
        // pending. Otherwise the explanation dialog is shown first.
        if (hasAllPermissions() && !shouldShowPermissionRationale()) {
            selectedItem?.let { item ->
                ScanCameraActivity.start(this, item.scanType)
            }
        } else {
            ScanPermissionDialog(this, this).show()
        }
    }

    override fun onPermissionDialogConfirm() {
        // Example: where the HarmonyOS class is absent the limit is 2, so after two counted
        // denials a confirm opens the app details settings.
        val currentTries = SPUtils.getInstance().getInt("scanPermissionTryCount", 0)
        val maxTries = getMaxPermissionTries()
        if (currentTries >= maxTries) {
            PermissionUtils.launchAppDetailsSettings()
        } else {
            // Request code 10 must match the check in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, ScanPermissionHolder.permissions, 10)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 10) {
            if (hasAllPermissions()) {
                selectedItem?.let { item ->
                    ScanCameraActivity.start(this, item.scanType)
                }
            } else {
                if (shouldShowPermissionRationale()) {
                    // Writing 3 puts the count above both possible limits, so the next confirm
                    // goes straight to settings.
                    SPUtils.getInstance().put("scanPermissionTryCount", 3)
                } else {
                    val currentTries = SPUtils.getInstance().getInt("scanPermissionTryCount", 0)
                    // Every other denial adds one to the stored count.
                    SPUtils.getInstance().put("scanPermissionTryCount", currentTries + 1)
                }
            }
        }
    }

    private fun hasAllPermissions(): Boolean {
        // Both fixed entries must be granted for this to return true.
        return ScanPermissionHolder.permissions.all {
            ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    private fun shouldShowPermissionRationale(): Boolean {
        // Returns true if the system suggests a rationale for any single permission.
        return ScanPermissionHolder.permissions.any {
            ActivityCompat.shouldShowRequestPermissionRationale(this, it)
        }
    }

    private fun getMaxPermissionTries(): Int {
        // HarmonyOS gets one system request before settings, and other systems get two.
        return if (isHarmonyOs()) 1 else 2
    }

    private fun isHarmonyOs(): Boolean {
        return try {
            // Finding this class is taken to mean the app runs on HarmonyOS. Any lookup failure
            // means it does not.
            Class.forName("ohos.utils.system.SystemCapability")
            true
        } catch (_: Exception) {
            false
        }
    }
}
