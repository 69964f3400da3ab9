/*
 * Shows a usage-access permission card and a stacked bar chart of this week's daily mobile and
 * Wi-Fi traffic, and pushes today's Wi-Fi total and the billing-cycle mobile total to a
 * notification. initView styles the chart once and wires clicks that open the permission dialog or
 * a help page. On API 23 and above, each onResume first refreshes the permission UI and then
 * reloads the chart. Only when usage-stats access is granted does refreshPermissionState call
 * showTotalUsage, which reads NetworkStatsReader from the cycle start given by getCycleStartMillis
 * and adds a stored offset.
 */
package com.xm.trafficpocket.ui

import android.app.AppOpsManager
import android.app.usage.NetworkStatsManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.fragment.app.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.quavafen.stepaward.base.utils.ext.navigate
import com.xm.trafficpocket.TrafficKingControlHwFrg
import com.xm.trafficpocket.vm.PocketHomeViewModel
import com.zensaza.traffic.WeekTimeUtil
import com.zensaza.variant_pocket.R
import com.zensaza.variant_pocket.databinding.PocketFragmentHwHomeBinding
import com.obraren.tool.base.fragment.AbstractFragment
import com.obraren.tool.network.RequestParams
import com.obraren.tool.utils.MmkvStore
import unnamed.ModuleProviderManager
import unnamed.NetworkStatsReader
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 流量口袋首页（Hw 样式）
 */
@Route(path = "/trafficPocket/TrafficKingControlHwFrg")
class PocketHwHomeFrg : AbstractFragment<PocketFragmentHwHomeBinding>() {

    private val viewModel by viewModels<PocketHomeViewModel>()
    /**
     * Created on the first click and then reused, so every later click shows the same dialog
     * instance.
     */
    private var permissionDialog: TrafficPermisHwDialog? = null

    private var initialized = false

    override fun initData() {

    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): PocketFragmentHwHomeBinding {

        return PocketFragmentHwHomeBinding.inflate(inflater)
    }

    /**
     * The chart is styled before any data exists; loadWeeklyUsage fills it later, on resume.
     */
    override fun initView() {
        setupBarChart()

        initialized = true

        // The card and the button open the same dialog; refreshPermissionState disables both once
        // access is granted.
        binding.layoutUsagePermission.setOnClickListener {
            showDialog()
        }
        binding.tvOpenPermission.setOnClickListener {
            showDialog()
        }
        // Opens the shared web page screen, with a URL built from the request base URL plus a
        // fixed path.
        binding.tvHelp.setOnClickListener {
            navigate(
                "/common/CommonWebActivity",
                "url" to RequestParams.appendBaseUrl("tool_frontend_service/index?infoId=a5006da6c7334c4f9ce3ab12d889308d")
            )
        }
    }

    /**
     * Sets only the chart's look; entries come from loadWeeklyUsage. Touch, scaling and markers
     * are off, so the chart is display-only.
     */
    private fun setupBarChart() {
        val chart = binding.chartTrafficUsage
        // 基本配置
        chart.description.setEnabled(false)
        chart.legend.setEnabled(false) // 完全移除图例
        chart.setExtraLeftOffset(11f) // 左侧额外空间
        chart.setExtraBottomOffset(14f) // 底部额外空间
        chart.setPinchZoom(false)
        chart.setDrawGridBackground(false)
        chart.setDrawBarShadow(false)
        chart.setScaleEnabled(false)
        chart.setTouchEnabled(false)
        chart.setDrawValueAboveBar(false)
        chart.setDrawMarkers(false)
        chart.setHighlightFullBarEnabled(false)
        chart.setMaxVisibleValueCount(40)
        chart.setDrawBorders(false)

        // Y轴配置
        val rightAxis = chart.axisRight
        rightAxis.setEnabled(false)

        val leftAxis = chart.axisLeft
        // 设置网格线颜色
        leftAxis.setGridColor(android.graphics.Color.parseColor("#EFEFEF"))

        // 设置Y轴标签颜色
        leftAxis.setTextColor(android.graphics.Color.parseColor("#9C9DA7"))
        leftAxis.setTextSize(8f) // 设置字体大小为8sp

        // 设置Y轴标签数量
        leftAxis.setLabelCount(4, true)

        leftAxis.setDrawGridLines(false)
        leftAxis.setValueFormatter(TrafficKingControlHwFrg.ThousandsValueFormatter())
        // Fixing the minimum at 0 keeps every bar rising from the baseline, while the top follows
        // the largest stacked day.
        leftAxis.setAxisMinimum(0f)

        // X轴配置
        val xAxis = chart.xAxis
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setDrawGridLines(false) // 关闭垂直网格线
        xAxis.setDrawAxisLine(false)
        xAxis.setValueFormatter(TrafficKingControlHwFrg.WeekdayValueFormatter()) // 使用自定义星期格式化器
        xAxis.setTextColor(android.graphics.Color.parseColor("#9C9DA7"))
        xAxis.setTextSize(10f)
    }

    /**
     * Reads the AppOps mode of the usage-stats operation for this app's uid; any mode other than
     * MODE_ALLOWED, including MODE_DEFAULT, returns false.
     */
    private fun hasUsageStatsPermission(context: Context): Boolean {
        val appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val mode = appOpsManager.checkOpNoThrow(
            AppOpsManager.OPSTR_GET_USAGE_STATS,
            android.os.Process.myUid(), context.packageName
        )
        return mode == AppOpsManager.MODE_ALLOWED
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun showTotalUsage() {
        // 获取当前系统时间的开始时间。
        val todayMillis = toDateMillis(System.currentTimeMillis())
        val networkStatsManager = requireContext().getSystemService(Context.NETWORK_STATS_SERVICE) as NetworkStatsManager
        // The stored value is in GB and becomes bytes, e.g. 1.5 × 1024³ = 1,610,612,736; a stored
        // 0 stays 0.
        val trafficNoneUser = MmkvStore.getFloat("traffic_none_user", 0f).let {
            if (it == 0f) 0f else (MmkvStore.getFloat("traffic_none_user") * 1024 * 1024 * 1024) // GB转字节
        }
        // Mobile bytes since the cycle start plus the stored offset give the cycle total, computed
        // in Float and then truncated to Long.
        val mobileTotalBytes: Long = (NetworkStatsReader.getInstance(networkStatsManager)
            .getMobileTotalBytesSince(requireContext(), getCycleStartMillis()) + trafficNoneUser).toLong()
        // 当天数据
        val todayMobileBytes = NetworkStatsReader.getInstance(networkStatsManager)
            .getMobileTotalBytesSince(requireContext(), todayMillis)

        val todayWifiBytes = NetworkStatsReader.getInstance(networkStatsManager)
            .getWifiTotalBytesSince(requireContext(), todayMillis)

        // Today's Wi-Fi and the cycle's mobile usage are sent together, so the notification
        // reflects both figures after each resume.
        val todayWifiText = formatBytes(todayWifiBytes) ?: "0B"
        val cycleMobileText = formatBytes(mobileTotalBytes) ?: "0B"
        // 更新通知栏流量信息
        ModuleProviderManager.getInstance().notifyService.updateTrafficNotification(requireContext(), todayWifiText, cycleMobileText)
    }

    // 本周每日流量柱状图
    @RequiresApi(Build.VERSION_CODES.M)
    private fun loadWeeklyUsage() {
        // 获取当前系统时间所在周的一周日期
        val calendar = Calendar.getInstance()
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        // 设置 Calendar 对象的日期并计算当前周的周日
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
        // 当前周的周日
        val sundayOfWeek = calendar.get(Calendar.DAY_OF_WEEK).toLong()

        val entries = ArrayList<BarEntry>()
        val networkStatsManager = requireContext().getSystemService(Context.NETWORK_STATS_SERVICE) as NetworkStatsManager
        // 获取一周的时间戳列表
        val timestamps = WeekTimeUtil.getWeekTimestamps(formatDate(System.currentTimeMillis()), "yyyy-MM-dd")

        // timestamps must hold at least seven entries, or indexing below throws. Each day runs
        // from its start to the next day's start; the last day, Sunday, runs one day from its start.
        for (i in 0..6) {
            val dayStart = if (i< timestamps.size - 1) timestamps[i] else timestamps[i]
            // 3600 * 24 * 1000L is 86,400,000 ms; the L suffix keeps the product in Long.
            val dayEnd = if (i < timestamps.size - 1) timestamps[i + 1] else timestamps[i] + 3600 * 24 * 1000L

            val dayMobileBytes = NetworkStatsReader.getInstance(networkStatsManager)
                .getMobileTotalBytesBetween(requireContext(), dayStart,dayEnd)
            val dayWifiBytes = NetworkStatsReader.getInstance(networkStatsManager)
                .getWifiTotalBytesBetween(requireContext(), dayStart, dayEnd)
            // Each bar stacks mobile first, then Wi-Fi, in MB, e.g. 5,242,880 bytes / 1,048,576 =
            // 5.0; this order decides which segment is drawn at the bottom.
            entries.add(
                BarEntry(
                    (sundayOfWeek + i).toFloat(),
                    floatArrayOf(dayMobileBytes.toFloat() / 1048576f,
                        dayWifiBytes.toFloat() / 1048576f)
                )
            )
        }

        // On later resumes the existing set gets the new entries. The data and the chart are both
        // notified, so the data recomputes its min and max and the chart recomputes its axis
        // range.
        if (binding.chartTrafficUsage.data != null &&
            binding.chartTrafficUsage.data.getDataSetCount() > 0
        ) {
            val set = binding.chartTrafficUsage.data.getDataSetByIndex(0) as BarDataSet?
            set!!.setEntries(entries)
            binding.chartTrafficUsage.data.notifyDataChanged()
            binding.chartTrafficUsage.notifyDataSetChanged()
        } else {
            // The first load builds a single set with one colour; value text colour -1 is
            // 0xFFFFFFFF, white.
            val ds = BarDataSet(entries, " ")
            ds.setDrawIcons(false)
            ds.setColors(Color.parseColor("#417EF2"))
            val dataSets = ArrayList<BarDataSet>()
            dataSets.add(ds)
            val data = BarData(dataSets)
            data.setValueFormatter(TrafficKingControlHwFrg.ThousandsValueFormatter())
            data.setValueTextColor(-1)
            data.setHighlightEnabled(false)
            binding.chartTrafficUsage.setData(data)
        }

        // Pads the x range by half a bar width on each side, so the bars at x = 1 and x = 7 are
        // not clipped.
        binding.chartTrafficUsage.setFitBars(true)

        // 设置每个 BarDataSet 的绘制值为 false
        val dataSets = binding.chartTrafficUsage.data.getDataSets()
        // This runs after either branch, so no numbers are drawn on the bars whichever path built
        // the data.
        for (dataSet in dataSets) {
            (dataSet as BarDataSet).setDrawValues(false)
        }

        binding.chartTrafficUsage.invalidate()
    }

    /**
     * Returns local midnight of the month's reset day, e.g. reset day 15: on the 10th it gives the
     * 15th of last month, and on the 20th the 15th of this month.
     */
    private fun getCycleStartMillis(): Long {
        val reduceDay = MmkvStore.getInt("traffic_reduce_day", 0) // 每月流量周期起始日

        val now = Calendar.getInstance()
        val today = now.get(Calendar.DAY_OF_MONTH)

        // 设置目标日期
        val target = now.apply {
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            if (today < reduceDay) {
                set(Calendar.MONTH, get(Calendar.MONTH) - 1)
            }
            set(Calendar.DAY_OF_MONTH, minOf(reduceDay, getActualMaximum(Calendar.DAY_OF_MONTH)))
        }
        return target.timeInMillis
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun refreshPermissionState() {
        // Returns early when the fragment is detached, before requireContext or binding are
        // touched.
        if (isDetached) return

        // The granted branch disables both buttons so clicks stop opening the dialog, then pushes
        // totals; the return skips the not-granted styling.
        if (hasUsageStatsPermission(requireContext())) {
            // 已开启权限的UI：无底色背景 + #417EF2 蓝色文字，按钮不可点击
            binding.tvPermissionStatus.background = null
            binding.tvPermissionStatus.text = "已开启"
            binding.tvPermissionStatus.setTextColor(Color.parseColor("#417EF2"))
            binding.layoutUsagePermission.isEnabled = false

            binding.tvOpenPermission.background = null
            binding.tvOpenPermission.text = "已开启"
            binding.tvOpenPermission.setTextColor(Color.parseColor("#417EF2"))
            binding.tvOpenPermission.isEnabled = false

            showTotalUsage()
            return
        }

        // 未开启权限的UI：蓝色背景 + 白色文字，按钮可点击
        binding.tvPermissionStatus.setBackgroundResource(R.drawable.shape_corn30_417ef2)
        binding.tvPermissionStatus.text = "开启"
        binding.tvPermissionStatus.setTextColor(Color.WHITE)
        binding.layoutUsagePermission.isEnabled = true

        binding.tvOpenPermission.setBackgroundResource(R.drawable.shape_corn30_417ef2)
        binding.tvOpenPermission.text = "开启"
        binding.tvOpenPermission.setTextColor(Color.WHITE)
        binding.tvOpenPermission.isEnabled = true
    }

    /**
     * Formats to a date-only string and parses it back, dropping the time in the default zone,
     * e.g. 15:30 becomes 00:00 of the same day; if parse yields null, the input time is kept.
     */
    private fun toDateMillis(millis: Long): Long {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val date = Date(millis)
        // 截取到当天零点
        return sdf.parse(sdf.format(date))?.time ?: date.time
    }


    private fun formatDate(millis: Long): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val date = Date(millis)
        return sdf.format(date)
    }
    /**
     * Uses 1024-based tiers with one decimal, e.g. 1536 → "1.5KB" and 512 → "512.0B"; zero returns
     * "0.0B" directly.
     */
    private fun formatBytes(bytes: Long): String {
        val df = DecimalFormat("#.0")
        return when {
            bytes == 0L -> "0.0B"
            bytes < 1024 -> df.format(bytes.toDouble()) + "B"
            bytes < 1048576 -> df.format(bytes.toDouble() / 1024) + "KB"
            bytes < 1073741824 -> df.format(bytes.toDouble() / 1048576) + "MB"
            else -> df.format(bytes.toDouble() / 1073741824) + "GB"
        }
    }

    /**
     * Uses the same tiers with two decimals and no unit suffix, e.g. 2048f → "2.00".
     */
    private fun formatFloatSize(fileSize: Float): String {
        val df = DecimalFormat("#.00")
        return when {
            fileSize < 1 * 1024.0f -> df.format(fileSize.toDouble()) 
            fileSize < 1 * 1024.0f * 1024.0f -> df.format(fileSize.toDouble() / 1024) 
            fileSize < 1 * 1024.0f * 1024.0f * 1024.0f -> df.format(fileSize.toDouble() / 1048576) 
            else -> df.format(fileSize.toDouble() / 1073741824) 
        }
    }

    /**
     * The dialog is shown on the activity's fragment manager under a fixed tag, and
     * setFloatingWindow(false) is applied after every show.
     */
    private fun showDialog() {
        if (permissionDialog == null) {
            permissionDialog = TrafficPermisHwDialog(activity)
        }
        permissionDialog?.show(requireActivity().supportFragmentManager, "traffic_permis_hw_dialog")
        permissionDialog?.setFloatingWindow(false)
    }



    /**
     * Running on each resume updates the page after the user returns from the system settings
     * screen. The SDK check matches the RequiresApi marks on the helpers, which use
     * NetworkStatsManager.
     */
    override fun onResume() {

        super.onResume()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            refreshPermissionState()
            // 更新页面数据
            loadWeeklyUsage()
            refreshOnResume()
        }
    }

    private fun refreshOnResume() {

    }
}
