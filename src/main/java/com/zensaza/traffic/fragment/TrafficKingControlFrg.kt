/*
 * Shows the device's mobile and Wi‑Fi data usage on a routed fragment: today and billing-cycle
 * totals, the share left of a stored monthly plan, days until the billing day, a seven-day stacked
 * bar chart, the current Wi‑Fi name and a cash balance fetched over the network. Usage figures
 * come from NetworkStatsManager through NetworkStatsReader, and they are loaded only after
 * checkUsageAccessPermission finds the usage app op allowed. initView does the first load when the
 * view is created, and onResume repeats it. While the fragment is resumed, a Timer that onStop
 * cancels re-checks permission and Wi‑Fi every five seconds through refreshHandler. Plan size,
 * manual top-ups and billing day come from MmkvStore, and the float-window buttons follow both
 * overlay permission and FloatWindowManager's dismiss callback.
 */
package com.zensaza.traffic.fragment

import android.app.AppOpsManager
import android.app.usage.NetworkStatsManager
import android.content.Intent
import android.graphics.Color
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.Process
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BaseDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.quavafen.stepaward.base.fragment.BaseFragment
import com.quavafen.stepaward.base.utils.BrowserUtils
import com.quavafen.stepaward.base.utils.DateUtils3
import com.umeng.socialize.utils.ContextUtil
import com.zensaza.traffic.R
import com.zensaza.traffic.WeekTimeUtil
import com.zensaza.traffic.activity.ApplicationPackageListActivity
import com.zensaza.traffic.activity.CourseSettingActivity
import com.zensaza.traffic.bean.ApplicationPackAgeBean
import com.zensaza.traffic.bean.Cash
import com.zensaza.traffic.databinding.FragmentTraffickingControlBinding
import com.zensaza.traffic.networkDataUsage.floatwindow.FloatWindowManager
import com.xm.trafficpocket.ui.TrafficPermisHwDialog as TrafficPermisDialog
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.network.NetworkManager
import com.obraren.tool.network.RequestParams
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.MmkvStore
import com.imusic.ringshow.accessibilitysuper.permissionfix.PermissionChecker2

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import kotlin.NotImplementedError
import kotlin.math.abs

import unnamed.AdConfig
import unnamed.DataSizeFormatter
import unnamed.DismissListener
import unnamed.NetworkStatsReader
import unnamed.NetworkTrafficManager
import unnamed.ModuleProviderManager
import unnamed.setGone
import unnamed.setVisible

@Route(path = "/traffic/TrafficKingControlFrg")
class TrafficKingControlFrg : BaseFragment() {
    /**
     * Set in onCreateView and not cleared in this class. The binding?. calls tolerate use before
     * inflation, but setupChart and loadWeeklyTrafficChart use !! and need it set.
     */
    protected var binding: FragmentTraffickingControlBinding? = null
        private set

    /**
     * Null whenever no timer is running. onStop cancels and clears it because a cancelled Timer
     * rejects new tasks, so startRefreshTimer must build a new one.
     */
    private var refreshTimer: Timer? = null

    /**
     * 是否已完成初始化
     */
    private var initialized = false

    /**
     * Receives message 1 posted from the timer thread and does the UI work on this Handler's
     * looper. isAdded is checked again because a message can arrive after detach, when
     * requireContext would throw.
     */
    private val refreshHandler = object : Handler() {
        @RequiresApi(Build.VERSION_CODES.M)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1 && isAdded) {
                checkUsageAccessPermission()
                updateWifiInfo()
            }
        }
    }

    /**
     * 是否已获得应用信息访问权限
     */
    private var usageAccessGranted = false

    /**
     * 浮窗权限开启后是否自动显示浮窗
     */
    private var overlayPermissionPending = false

    /**
     * 流量权限全局弹窗
     */
    private var permissionDialog: TrafficPermisDialog? = null

    /**
     * Only inflates and returns the root; all setup waits for onViewCreated.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = inflateBinding(inflater, container)
        return binding!!.root
    }

    /**
     * onViewCreated runs before the first onResume, so on first display both initView's loads and
     * this block run; initialized keeps this block from running before the view is set up.
     * checkOverlayPermission here only switches the buttons unless a pending request left
     * overlayPermissionPending set.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onResume() {
        super.onResume()
        if (initialized) {
            updateWifiInfo()
            checkUsageAccessPermission()
            // The weekly chart needs NetworkStatsManager queries, so it is skipped below API 23.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                loadWeeklyTrafficChart()
            }
            refreshUsageData()
            refreshPlaceholders()
            startRefreshTimer()
            checkOverlayPermission()
            // loadCash runs unless both review checks are true, while initListeners shows the cash
            // entry only when neither is true.
            if (!AdConfig.isReviewMode() || !AdConfig.isReviewChannel()) {
                loadCash()
            }
        }

    }

    /**
     * Stops the five-second ticks while the fragment is off screen; the timer task's RESUMED check
     * covers the paused-but-started window.
     */
    override fun onStop() {
        super.onStop()
        refreshTimer?.cancel()
        refreshTimer = null
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * attachToParent is false because onCreateView returns the root and the fragment manager
     * attaches it.
     */
    fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentTraffickingControlBinding {
        return FragmentTraffickingControlBinding.inflate(inflater, container, false)
    }

    override fun initData() {
        val reason = StringDecoder.decode("")
        throw NotImplementedError(StringDecoder.decode("") + reason)

    }

    /**
     * 应用程序包列表
     */
    private val appPackageList = ArrayList<ApplicationPackAgeBean>()

    /**
     * Byte counts filled by loadTrafficStats; monthTraffic already includes the manual top-up.
     */
    private var todayTraffic = 0L//今日使用
    private var monthTraffic = 0L//本月使用
    private var todayWifiTraffic = 0L

    /**
     * Plan size in GB read from storage; refreshUsageData sets it only when a plan exists.
     */
    private var totalQuotaGb: Float = 0f

    /**
     * 费用设置页面的请求码
     */
    private val courseSettingRequestCode = 4
    /**
     * Axis references captured in setupChart.
     */
    private var xAxis: XAxis? = null
    private var leftAxis: YAxis? = null
    private var rightAxis: YAxis? = null

    /**
     * Sets initialized so onResume starts repeating the loads. It also arms
     * overlayPermissionPending, so the first overlay check opens the float window if permission is
     * already granted. setupChart must run before loadWeeklyTrafficChart, whose data relies on the
     * formatters set there. Listeners are wired last, and each view creation appends one blank
     * ApplicationPackAgeBean to appPackageList.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun initView() {
        initialized = true
        overlayPermissionPending = true
        checkUsageAccessPermission()
        refreshUsageData()
        setupChart()
        updateWifiInfo()
        loadWeeklyTrafficChart()
        addAppPackageItem()
        startRefreshTimer()
        checkOverlayPermission()
        listenFloatWindowDismiss()
        initListeners()
    }

    /**
     * The cash entry is shown only when neither review check is true. Each clickable view forwards
     * to one handler method, passing the clicked view through.
     */
    private fun initListeners() {
        if (!AdConfig.isReviewMode() && !AdConfig.isReviewChannel()) {
            binding?.layoutCashEntry.setVisible()

        } else {
            binding?.layoutCashEntry.setGone()
        }
        binding?.tvOpenFloatWindow?.setOnClickListener { view ->
            requestOverlayPermission(view)
        }
        binding?.tvCloseFloatWindow?.setOnClickListener { view ->
            dismissFloatWindow(view)
        }
        binding?.ivAppList?.setOnClickListener { view ->
            onAppListClick(view)
        }
        binding?.tvGrantAccess?.setOnClickListener { view -> onAccessClick(view) }
        binding?.layoutUsageProgress?.setOnClickListener { view -> onGuideEnable(view) }
        binding?.layoutGuideClose?.setOnClickListener { view -> closeGuideClick(view) }
        binding?.tvCourseSetting?.setOnClickListener { view ->
            onSettingsClick(view)
        }
        binding?.tvOpenPermission?.setOnClickListener { view ->
            requestPermission(view)
        }

        binding?.ivPermissionGuide?.setOnClickListener { view -> openPermissionGuide(view) }
        binding?.ivSettingGuide?.setOnClickListener { view -> onRouteClick(view) }
        binding?.layoutNetworkTest?.setOnClickListener { view ->
            go4GNetwork(view)
        }

    }

    /**
     * The chart is display-only: touch, scaling, pinch zoom, markers and highlighting are all off.
     * Only the left axis is drawn, starting at 0 so stacked megabyte bars rise from a zero
     * baseline. X labels go through AxisFormatter and left-axis labels through BarLabelFormatter.
     * The !! on axisLeft and legend throws if this runs before binding is set.
     */
    private fun setupChart() {
        binding?.barChart?.description?.setEnabled(false)
        binding?.barChart?.setMaxVisibleValueCount(40) // 最多显示的值数量
        binding?.barChart?.setDrawBorders(false)
        xAxis = binding?.barChart?.xAxis
        xAxis?.setPosition(XAxis.XAxisPosition.BOTTOM)
        leftAxis = binding?.barChart?.axisLeft
        rightAxis = binding?.barChart?.axisRight


        xAxis?.setDrawGridLines(false)
        leftAxis?.setDrawGridLines(false)
        rightAxis?.setDrawGridLines(false)
        xAxis?.setDrawAxisLine(false)
        xAxis?.setValueFormatter(AxisFormatter())
        rightAxis?.enableGridDashedLine(10f, 10f, 0f)

        binding?.barChart?.setPinchZoom(false)
        binding?.barChart?.setDrawGridBackground(false)
        binding?.barChart?.setDrawBarShadow(false)
        binding?.barChart?.setScaleEnabled(false)
        binding?.barChart?.setTouchEnabled(false)

        //设置柱状值是否在柱状图正上方
        binding?.barChart?.setDrawValueAboveBar(false)
        //是否设置单击时标记（显示一个以前设置的标记对象）
        binding?.barChart?.setDrawMarkers(false)

        //设置启用或禁用突出显示的条件
        //启用，如果要从多个呈现区域突出显示数据集的条形图
        //禁用，则只能突出显示条形
        binding?.barChart?.setHighlightFullBarEnabled(false)

        val left = binding?.barChart?.axisLeft!!
        left.setValueFormatter(BarLabelFormatter())
        left.setAxisMinimum(0f)

        binding?.barChart?.axisRight?.setEnabled(false)

        val l = binding?.barChart?.legend!!
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM)
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT)
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL)

        l.setDrawInside(false)
        l.setFormSize(8f)

        l.setFormToTextSpace(10f)
        l.setXEntrySpace(6f);

    }

    /**
     * Reads the app-op mode for this process uid and package with checkOpNoThrow, which returns a
     * mode instead of throwing. Only MODE_ALLOWED counts as granted, and any other mode clears
     * usageAccessGranted, which onAppListClick reads. Because the timer calls this every five
     * seconds, loadTrafficStats reruns on each tick while access stays granted. isAdded is checked
     * first because requireContext throws once the fragment is detached.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun checkUsageAccessPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || !isAdded) {
            return
        }
        val appOpsManager = requireContext().getSystemService(StringDecoder.decode("")) as AppOpsManager
        val mode = appOpsManager.checkOpNoThrow(StringDecoder.decode(""), Process.myUid(), ContextUtil.getPackageName())
        if (mode == AppOpsManager.MODE_ALLOWED) {
            binding?.tvOpenPermission?.visibility = View.GONE
            binding?.tvPermissionGranted?.visibility = View.VISIBLE
            usageAccessGranted = true
            loadTrafficStats()
        } else {
            usageAccessGranted = false
            binding?.tvOpenPermission?.visibility = View.VISIBLE
            binding?.tvPermissionGranted?.visibility = View.GONE
        }
    }
    /**
     * Reuses a single dialog instance, with setFloatingWindow(false) applied after show.
     * requestOverlayPermission replaces the same field with a new dialog flagged true.
     */
    private fun requestPermission(view: View?) {
        if (permissionDialog == null) {
            permissionDialog = TrafficPermisDialog(activity)
        }
        permissionDialog?.show(requireActivity().supportFragmentManager, " ")
        permissionDialog?.setFloatingWindow(false)
    }
    /**
     * Opens the settings intent with request code 10 only when the op is not yet allowed. The next
     * resume or timer tick reads the new state through checkUsageAccessPermission.
     */
    private fun requestUsageAccess() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return
        }
        val appOpsManager = requireContext().getSystemService(StringDecoder.decode("")) as AppOpsManager
        val granted = appOpsManager.checkOpNoThrow(StringDecoder.decode(""), Process.myUid(), ContextUtil.getPackageName())
        if (granted != AppOpsManager.MODE_ALLOWED) {
            startActivityForResult(Intent(StringDecoder.decode("")), 0xa)
        }
    }

    /**
     * The month total is mobile bytes since the billing-cycle start plus the manual top-up stored
     * in GB and scaled by 1024³. For example, 2 GB counted plus a stored 0.5 gives 2684354560
     * bytes. Today's mobile and Wi‑Fi totals count from getDayStartMillis(now). todayWifiTraffic
     * must be set before updateTrafficTexts, which displays it. The notification service then
     * receives today's Wi‑Fi and this month's mobile text, with a fixed fallback when formatting
     * yields null.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun loadTrafficStats() {
        val now = System.currentTimeMillis()
        val startTime = getDayStartMillis(now) // 查询时间段开始
        val networkStatsManager = requireContext().getSystemService(StringDecoder.decode("")) as NetworkStatsManager
        // 本月已使用流量
        var usedTotalTraffic = 0F
        // An unset top-up reads as 0 and adds nothing.
        if (MmkvStore.getFloat(StringDecoder.decode(""), 0F) != 0F) {
            //获取手动添加流量
            usedTotalTraffic += MmkvStore.getFloat(StringDecoder.decode("")) * 1024 * 1024 * 1024
        }

        val beginTime = getBillingCycleStartMillis()
        val mobileTrafficByByte = NetworkStatsReader.getInstance(networkStatsManager).getMobileTotalBytesSince(requireContext(), beginTime) + usedTotalTraffic
        // The Float sum is truncated to whole bytes here.
        monthTraffic = mobileTrafficByByte.toLong()
        binding?.tvMonthTraffic?.text = formatBytes(monthTraffic)

        // 今日已使用流量
        todayTraffic = NetworkStatsReader.getInstance(networkStatsManager).getMobileTotalBytesSince(requireContext(), startTime)
        binding?.tvTodayTraffic?.text =
            formatBytes(todayTraffic)

        var todayWifiBytes = NetworkStatsReader.getInstance(networkStatsManager).getWifiTotalBytesSince(requireContext(), startTime)
        todayWifiTraffic = todayWifiBytes.toLong()
        updateTrafficTexts(networkStatsManager)
        ModuleProviderManager.getInstance().getNotifyService().updateTraffic(requireContext(), formatBytes(todayWifiTraffic) ?: StringDecoder.decode(""), formatBytes(monthTraffic) ?: StringDecoder.decode(""))

    }

    /**
     * Formats the time with one pattern and parses it back with the same pattern, so any fields
     * the pattern leaves out are dropped, using the default time zone. A null parse falls back to
     * the unchanged input.
     */
    fun getDayStartMillis(time: Long): Long {
        val sdf = SimpleDateFormat(StringDecoder.decode(""))
        return sdf.parse(sdf.format(Date(time)))?.time ?: time
    }
    /**
     * Divides by 1024 per step and formats without a unit. For example, 512 stays 512, 1536
     * becomes 1.5 and 3145728 becomes 3 before formatting. The caller cannot tell from the result
     * which unit applied.
     */
    fun formatTrafficValue(value: Float): String? {
        val df = DecimalFormat(StringDecoder.decode(""))
        if (value < 1024) {
            return df.format(value.toDouble())
        } else if (value < 1024 * 1024) {
            return df.format(value.toDouble() / 1024)
        } else if (value < 1024 * 1024 * 1024) {
            return df.format(value.toDouble() / (1024 * 1024))
        } else {
            return df.format(value.toDouble() / (1024 * 1024 * 1024))
        }
    }

    /**
     * Uses the same 1024 steps as formatTrafficValue but appends a unit suffix for each tier, and
     * returns a fixed text for exactly 0. For example, 1572864 bytes is below 1024³, so it is
     * divided by 1048576 to 1.5 and gets the third suffix. Negative input falls into the first
     * branch because it is below 1024.
     */
    fun formatBytes(bytes: Long): String? {
        val df = DecimalFormat(StringDecoder.decode(""))
        if (bytes == 0L) {
            return StringDecoder.decode("")
        }
        return if (bytes < 1024) df.format(bytes.toDouble()) + StringDecoder.decode("") else if (bytes < 1024 * 1024) df.format(bytes.toDouble() / 1024) + StringDecoder.decode("") else if (bytes < 1024 * 1024 * 1024) df.format(bytes.toDouble() / (1024 * 1024)) + StringDecoder.decode("") else df.format(bytes.toDouble() / (1024 * 1024 * 1024)) + StringDecoder.decode("")
    }

    /**
     * 获取当前计费周期起始时间（毫秒）
     * 例如每月4日为起始日，若当前24日，则返回本月4日 00:00:00
     * 若当前为2日，则返回上月4日 00:00:00
     */
    private fun getBillingCycleStartMillis(): Long {
        // Billing day from storage; 0 when it was never set.
        val billingDay = MmkvStore.getInt(StringDecoder.decode(""), 0)
        val calendar = Calendar.getInstance()
        val currentDay = calendar.get(Calendar.DAY_OF_MONTH)

        // Moving to day 1 before changing the month stops the month step from overflowing. On 31
        // March, stepping back a month while on day 31 would land in early March instead of
        // February.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)

        // 如果当前日期小于起始日，需要退回上月起始日
        if (currentDay < billingDay) {
            // In January, MONTH becomes -1, which the lenient Calendar turns into December of the
            // previous year.
            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1)
        }
        // Clamps to the month's length, so billing day 31 in a 30-day month gives the 30th. A
        // stored 0 sets day 0, which the lenient Calendar reads as the last day of the previous
        // month.
        calendar.set(Calendar.DAY_OF_MONTH, minOf(billingDay, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)))
        return calendar.timeInMillis
    }

    /**
     * Builds seven stacked bars, mobile then Wi‑Fi in each stack, in megabytes (bytes / 1048576).
     * sunday always equals Calendar.SUNDAY, which is 1, so the bars sit at x = 1 through 7.
     * WeekTimeUtil must return at least seven timestamps or the indexing throws. Each day ends at
     * the next timestamp, except the last, which ends 86400000 ms after its start. An existing
     * data set is updated in place, keeping its colors and labels; otherwise a new set is built.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun loadWeeklyTrafficChart() {
        val today = Calendar.getInstance()
        today.get(Calendar.DAY_OF_WEEK)
        val sunday = today.apply { set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY) }.get(Calendar.DAY_OF_WEEK).toLong()

        val entries = ArrayList<BarEntry>()
        val networkStatsManager = requireContext().getSystemService(StringDecoder.decode("")) as NetworkStatsManager
        var timestamps =
            WeekTimeUtil.getWeekTimestamps(formatDate(System.currentTimeMillis()).toString(), StringDecoder.decode(""))
        for (i in 0..6) {//获取一周的时间戳段
            var startTime: Long
            var endTime: Long
            // Timestamps after index 6 are never read.
            if (i < timestamps.size - 1) {
                startTime = timestamps[i]
                endTime = timestamps[i + 1]
            } else {
                startTime = timestamps[i]
                endTime = timestamps[i] + 3600 * 24 * 1000L
            }
            StringDecoder.decode("")
            val log = StringDecoder.decode("") + startTime + StringDecoder.decode("") + endTime + StringDecoder.decode("") + i
            var mobileTraffic =
                NetworkStatsReader.getInstance(networkStatsManager).getMobileTotalBytesBetween(requireContext(), startTime, endTime).toFloat()
            var wifiTraffic = NetworkStatsReader.getInstance(networkStatsManager).getWifiTotalBytesBetween(requireContext(), startTime, endTime).toFloat()
            var mobileTrafficFormat = mobileTraffic / 1048576f
            var wifiTrafficFormat = wifiTraffic / 1048576f
            entries.add(BarEntry(sunday + i.toFloat(), floatArrayOf(mobileTrafficFormat, wifiTrafficFormat), null))
        }
        val set1: BarDataSet
        // setEntries replaces the values, and both notify calls are needed so the data and the
        // chart recompute their ranges before invalidate.
        if (binding?.barChart?.data != null && binding?.barChart?.data!!.getDataSetCount() > 0) {
            set1 = binding?.barChart!!.data.getDataSetByIndex(0) as BarDataSet
            set1.setEntries(entries)
            binding?.barChart!!.data.notifyDataChanged()
            binding?.barChart!!.notifyDataSetChanged()

        } else {
            set1 = BarDataSet(entries, " ")
            set1.setDrawIcons(false)
            // The two colors map to the two stack positions in order, mobile then Wi‑Fi.
            // setStackLabels names them the same way, taking the first name from the on-screen
            // mobile legend text.
            set1.setColors(
                ContextCompat.getColor(requireContext(), R.color.color_7291F3),
                ContextCompat.getColor(requireContext(), R.color.color_27DDCB)
            )
            set1.setStackLabels(
                arrayOf(binding?.tvMobileLegend?.text.toString(), StringDecoder.decode(""))
            ) //设置堆积柱的标识

            val dataSets = ArrayList<BaseDataSet>()
            dataSets.add(set1)
            val data = BarData(dataSets)
            data.setValueFormatter(BarLabelFormatter())
            data.setValueTextColor(Color.WHITE)
            data.setHighlightEnabled(false)
            binding?.barChart?.data = data
        }
        binding?.barChart?.setFitBars(true)
        // The !! relies on chart data existing, which both branches above ensure. Values drawn on
        // bars are turned off on every call.
        for (dataSetBase in binding?.barChart?.data?.getDataSets()!!) {
            val barDataSet = dataSetBase as BarDataSet
            barDataSet.setDrawValues(false)
        }
        binding?.barChart?.invalidate()
    }

    /**
     * Only getFormattedValue changes behaviour, formatting with a fixed DecimalFormat pattern; the
     * other overrides pass straight to ValueFormatter. It is used for both left-axis labels and
     * bar values.
     */
    private class BarLabelFormatter : ValueFormatter() {
        private val format = DecimalFormat(StringDecoder.decode(""))

        override fun getBarLabel(barEntry: BarEntry): String {
            return super.getBarLabel(barEntry)
        }

        override fun getFormattedValue(value: Float): String {
            return format.format(value.toDouble())
        }

        override fun getAxisLabel(value: Float, axis: AxisBase): String {
            return super.getAxisLabel(value, axis)
        }

        override fun getCandleLabel(candleEntry: CandleEntry): String {
            return super.getCandleLabel(candleEntry)
        }

    }

    /**
     * Prefixes a fixed text to each formatted x value, so each bar position from 1 to 7 is
     * labelled with that prefix. As a nested rather than inner class, it holds no reference to the
     * fragment.
     */
    class AxisFormatter : ValueFormatter() {

        private val format = DecimalFormat(StringDecoder.decode(""))
        override fun getFormattedValue(value: Float): String {
            return StringBuilder(StringDecoder.decode("")).append(format.format(value.toDouble())).toString()
        }
    }

    /**
     * Formats with a default-locale SimpleDateFormat; the result is passed to WeekTimeUtil
     * together with a second pattern.
     */
    fun formatDate(timestamp: Long): String? {
        val format = SimpleDateFormat(StringDecoder.decode(""))
        return format.format(Date(timestamp))
    }

    /**
     * Writes the billing-cycle Wi‑Fi total to two views; below API 23 they show formatBytes' zero
     * text. The cycle start matches the monthly mobile figure, so both cover the same period.
     * Today's Wi‑Fi comes from the field that loadTrafficStats fills, so calling this earlier
     * would show the previous value.
     */
    private fun updateTrafficTexts(networkStatsManager: NetworkStatsManager) {
        var startTime = getBillingCycleStartMillis()
        val wifiTraffic = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 本月WiFi已使用流量
            NetworkStatsReader.getInstance(networkStatsManager).getWifiTotalBytesSince(requireContext(), startTime)
        } else {
            0L
        }

        binding?.tvMonthWifiTraffic?.text = formatBytes(wifiTraffic)
        binding?.tvMonthWifiTrafficDetail?.text = formatBytes(wifiTraffic)
        binding?.tvTodayWifiTraffic?.text = formatBytes(todayWifiTraffic)
    }

    /**
     * 检测浮窗权限，已开启时切换按钮并按需显示浮窗
     */
    private fun checkOverlayPermission() {
        // || binds looser than &&, so this means PermissionChecker2 allows overlays, or API 23+
        // with Settings.canDrawOverlays. Without permission, the buttons are left unchanged.
        val hasOverlay = PermissionChecker2.canDrawOverlays(activity) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(activity)
        if (hasOverlay) {
            binding?.tvCloseFloatWindow?.visibility = View.VISIBLE
            binding?.tvOpenFloatWindow?.visibility = View.GONE
            // The flag is true only after initView or an overlay request, so the window opens
            // automatically at most once per arming. Clearing it afterwards, whatever the result,
            // stops later resumes from reopening a window the user closed.
            if (overlayPermissionPending) {
                FloatWindowManager.show()
            }
        }
        overlayPermissionPending = false
    }

    /**
     * Uses the application context's WifiManager. A null connection info, a null SSID and one
     * fixed SSID value all show fixed texts; any other SSID is shown exactly as returned.
     */
    private fun updateWifiInfo() {
        val wifiManager =
            requireContext().applicationContext.getSystemService(StringDecoder.decode("")) as WifiManager
        val wifiInfo = wifiManager.getConnectionInfo()
        val wifiName = wifiInfo?.getSSID()
        // 更新WiFi信息
        if (wifiName != null) {
            if (wifiName == StringDecoder.decode("")) {
                binding?.tvWifiName?.text = StringDecoder.decode("")
                binding?.tvWifiNameDetail?.text = StringDecoder.decode("")
            } else {
                binding?.tvWifiName?.text = wifiName
                binding?.tvWifiNameDetail?.text = wifiName
            }
        } else {
            binding?.tvWifiName?.text = StringDecoder.decode("")
            binding?.tvWifiNameDetail?.text = StringDecoder.decode("")
        }
    }

    private fun openPermissionGuide(view: View) {
        BrowserUtils.openUsageGuide(requireContext())
    }

    private fun refreshPlaceholders() {
    }

    /**
     * 加载金额
     */
    private fun loadCash() {
        // Fetches a Cash response through NetworkManager. On success the text is set first, and
        // `context ?: return` skips the notification update when the fragment is already detached.
        // A failure leaves the previous text.
        NetworkManager.post(
            RequestParams.appendBaseUrl(StringDecoder.decode(""))
        ).get(object : IResponse<Cash> {
            override fun onSuccess(data: Cash?) {
                binding?.tvCash?.text = data?.getMoney()
                ModuleProviderManager.getInstance().getNotifyService()
                    .updateCash(context ?: return, data?.getMoney() ?: StringDecoder.decode(""))
            }

            override fun onFailure(code: String?, msg: String?) {
            }
        })
    }

    /**
     * When the stored plan value is 0, the remaining-traffic view is hidden and nothing else is
     * updated, including billing day and days left. Otherwise, remaining = plan bytes − mobile
     * bytes since cycle start − manual top-up bytes. For example, a 10 GB plan (10737418240 bytes)
     * with 3 GB counted and 1 GB of top-up leaves 6 GB, a share of 0.6.
     */
    private fun refreshUsageData() {
        // 流量计划
        val noPlanSet = MmkvStore.getFloat(StringDecoder.decode(""), 0F) == 0F
        if (noPlanSet) {
            binding?.tvRemainingTraffic?.visibility = View.GONE
            return
        }
        binding?.tvPlanTitle?.text = StringDecoder.decode("")
        totalQuotaGb = MmkvStore.getFloat(StringDecoder.decode(""), 0F)
        val quotaBytes: Long
        var usedMobileBytes: Long
        // Locale.US symbols keep the decimal separator a dot, so the toFloat and BigDecimal parses
        // of formatted text below do not fail under other locales.
        val decimalFormat = DecimalFormat(StringDecoder.decode(""), DecimalFormatSymbols(Locale.US))
        val handUpTraffic: Float
        //    流量包信息
        var handUpTrafficByByte = 0F
        if (MmkvStore.getFloat(StringDecoder.decode(""), 0F) != 0F) {
            //获取手动添加流量
            var trafficAmount = MmkvStore.getFloat(StringDecoder.decode(""), 0F)
            handUpTraffic = trafficAmount

            handUpTrafficByByte = handUpTraffic * 1024 * 1024 * 1024
        }
        //已用流量
        val beginTime = getBillingCycleStartMillis()
        usedMobileBytes = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val networkStatsManager = requireContext().getSystemService(StringDecoder.decode("")) as NetworkStatsManager
            NetworkStatsReader.getInstance(networkStatsManager).getMobileTotalBytesSince(requireContext(), beginTime)
        } else {
            0L
        }

        // GB 转成字节
        quotaBytes = BigDecimal((1024f * 1024f * 1024f * totalQuotaGb).toString() + "").toLong()
        //剩余流量
        val remainingBytes = (quotaBytes - usedMobileBytes - handUpTrafficByByte).toLong()
        // A negative remainder shows a fixed over-quota text and a full progress bar. abs keeps
        // formatSize from receiving a negative size.
        val overQuota = remainingBytes < 0
        val leftArray = DataSizeFormatter.formatSize(abs(remainingBytes), 1)
        if (overQuota) {
            binding?.tvRemainingTraffic?.setText(StringDecoder.decode(""))
        } else {
            binding?.tvRemainingTraffic?.setText(leftArray[0] + leftArray[1])
        }

        binding?.tvRemainingTraffic?.setVisibility(View.VISIBLE)
        if (overQuota) {
            binding?.layoutUsageProgress?.setProgress(1f, StringDecoder.decode(""))
            binding?.tvRemainingPercent?.setTextColor(Color.parseColor(StringDecoder.decode("")))
            binding?.tvRemainingPercent?.setText(StringDecoder.decode(""))
        } else {
            //剩余流量占总流量的百分比
            val remainingPercentage = remainingBytes / quotaBytes.toFloat()
            val floatValue = decimalFormat.format(remainingPercentage.toDouble()).toFloat()
            if (remainingPercentage > 0.75f) {
                binding?.layoutUsageProgress?.setProgress(
                    decimalFormat.format(floatValue.toDouble()).toFloat(),
                    StringDecoder.decode("")
                )
                binding?.tvRemainingPercent?.setTextColor(Color.parseColor(StringDecoder.decode("")))
            } else {
                binding?.layoutUsageProgress?.setProgress(
                    decimalFormat.format((floatValue).toDouble()).toFloat(),
                    StringDecoder.decode("")
                )
                binding?.tvRemainingPercent?.setTextColor(Color.parseColor(StringDecoder.decode("")))
            }
            binding?.tvRemainingPercent?.setText(BigDecimal(decimalFormat.format(floatValue.toDouble())).multiply(BigDecimal(100)).toPlainString())
        }

        //出账日
        val billingDay = MmkvStore.getInt(StringDecoder.decode(""), 0)
        binding?.tvBillingDay?.text = "$billingDay"

        //距离出账日剩余天数
        val calendar = Calendar.getInstance()
        val now = calendar.time // 现在时间
        val iCurrentDay = calendar[Calendar.DAY_OF_MONTH]
        //当前月份
        val iCurrentMonthNo = calendar[Calendar.MONTH]
        calendar[Calendar.DAY_OF_MONTH] = 1
        if (iCurrentDay > billingDay) {
            calendar[Calendar.MONTH] = iCurrentMonthNo + 1
        }

        // Clamped to the target month's length, as in getBillingCycleStartMillis.
        calendar[Calendar.DAY_OF_MONTH] = minOf(billingDay, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))

        val end = calendar.time
        val iRemainingDay = DateUtils3.daysBetween(now, end)

        binding?.tvRemainingDays?.text = "" + iRemainingDay

    }
    /**
     * Swaps the collapsed guide for the expanded one; closeGuideClick reverses the same four
     * views.
     */
    private fun onGuideEnable(view: View?) {
        binding?.ivGuideExpanded?.visibility = View.VISIBLE
        binding?.ivGuideCollapsed?.visibility = View.GONE
        binding?.layoutGuideExpanded?.visibility = View.VISIBLE
        binding?.layoutGuideCollapsed?.visibility = View.GONE
    }

    /**
     * 启动定时任务，每5秒刷新一次权限状态与WiFi信息
     */
    private fun startRefreshTimer() {
        // A Timer is created only when none exists, and onStop clears it. The task runs at once
        // and then every 5000 ms on the timer thread, so it only posts message 1 and leaves view
        // work to refreshHandler. The RESUMED check skips ticks while the fragment is paused.
        if (refreshTimer == null) {
            refreshTimer = Timer()
        }
        refreshTimer?.schedule(object : TimerTask() {
            override fun run() {
                if (lifecycle.currentState === Lifecycle.State.RESUMED) {
                    refreshHandler.sendEmptyMessage(1)
                }
            }
        }, 0, 5000)
    }

    /**
     * Registered so that a float window closed from elsewhere restores the open button here.
     */
    private fun listenFloatWindowDismiss() {
        FloatWindowManager.setOnDismissListener(object : DismissListener {
            override fun onDismiss() {
                binding?.tvCloseFloatWindow?.visibility = View.GONE
                binding?.tvOpenFloatWindow?.visibility = View.VISIBLE
            }
        })
    }

    /**
     * 添加一个应用程序包条目
     */
    private fun addAppPackageItem() {
        appPackageList.add(ApplicationPackAgeBean())
    }

    /**
     * Navigates by ARouter path with one int extra set to 0 and one boolean extra set to true.
     */
    private fun go4GNetwork(view: View?) {
        ARouter.getInstance().build(StringDecoder.decode("")).withInt(StringDecoder.decode(""), 0).withBoolean(
                StringDecoder.decode(""), true)
                .navigation()
    }

    /**
     * Uses the same two-source check as checkOverlayPermission. Without permission, it sets
     * overlayPermissionPending so that the next resume opens the window once access exists, then
     * shows a fresh dialog in floating-window mode. With permission, it shows the window and
     * switches the buttons immediately.
     */
    private fun requestOverlayPermission(view: View) {
        val isSystemOverlayGranted = PermissionChecker2.canDrawOverlays(activity) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(activity)
        if (!isSystemOverlayGranted) {
            overlayPermissionPending = true
            permissionDialog = TrafficPermisDialog(activity)
            permissionDialog?.show(
                    requireActivity().supportFragmentManager,
                    " "
            )
            permissionDialog?.setFloatingWindow(true)
        } else {
            FloatWindowManager.show()
            binding?.tvOpenFloatWindow?.visibility = View.GONE
            binding?.tvCloseFloatWindow?.visibility = View.VISIBLE
        }
    }

    /**
     * Calls init() on NetworkTrafficManager before collapsing the guide views.
     */
    private fun closeGuideClick(view: View) {
        NetworkTrafficManager.getInstance(requireContext()).init()
        binding?.ivGuideExpanded?.visibility = View.GONE
        binding?.ivGuideCollapsed?.visibility = View.VISIBLE
        binding?.layoutGuideExpanded?.visibility = View.GONE
        binding?.layoutGuideCollapsed?.visibility = View.VISIBLE
    }

    /**
     * The list opens with request code 1 only inside the callback given to
     * NetworkTrafficManager.requestPermission, and only when usage access is already granted;
     * otherwise the callback goes to the usage-access settings. While resumed, usageAccessGranted
     * reflects a check at most five seconds old.
     */
    private fun onAppListClick(view: View?) {
        NetworkTrafficManager.getInstance(requireContext()).requestPermission({
            if (usageAccessGranted) {
                val intent = Intent(activity, ApplicationPackageListActivity::class.java)
                startActivityForResult(intent, 0x1)
            } else {
                requestUsageAccess()
            }
        })
    }

    /**
     * Launches the settings screen with courseSettingRequestCode, which is 4.
     */
    private fun onSettingsClick(view: View) {
        startActivityForResult(Intent(activity, CourseSettingActivity::class.java), courseSettingRequestCode)
    }

    private fun onAccessClick(view: View) {
        // Wraps requestUsageAccess in the same NetworkTrafficManager permission callback that
        // onAppListClick uses.
        NetworkTrafficManager.getInstance(requireContext()).requestPermission({ requestUsageAccess() })
    }
    private fun onRouteClick(view: View?) {
        BrowserUtils.openSettingGuide(requireContext())
    }

    /**
     * Closes the window and switches the buttons itself; the dismiss listener sets the same button
     * state.
     */
    fun dismissFloatWindow(view: View?) {
        FloatWindowManager.dismiss()
        binding?.tvCloseFloatWindow?.visibility = View.GONE
        binding?.tvOpenFloatWindow?.visibility = View.VISIBLE
    }

}
