/*
 * Shows this device's mobile and Wi‑Fi data usage: totals since local midnight and since the
 * user's monthly reset day, the remaining share of a stored monthly plan as a ring, and a
 * seven-day stacked bar chart, all read through NetworkStatsReader once usage-stats access is
 * granted. initView runs once from onViewCreated and sets the flag that lets onResume repeat the
 * data refreshes each time the screen returns, for example from the usage-access page or
 * CourseSettingActivity. A Timer posts message 1 every 5 seconds to uiHandler, which rechecks
 * access and refreshes the totals and Wi‑Fi name; onStop cancels it. getReduceDayStartMillis
 * supplies the cycle start shared by the monthly mobile, monthly Wi‑Fi and remaining-plan figures,
 * and awaitingOverlayPermission lets the floating window open on return once overlay permission is
 * granted.
 */
package com.xm.trafficpocket

import android.app.AppOpsManager
import android.app.usage.NetworkStatsManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.wifi.WifiInfo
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

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BaseDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.imusic.ringshow.accessibilitysuper.permissionfix.PermissionChecker2
import com.quavafen.stepaward.base.fragment.BaseFragment
import com.quavafen.stepaward.base.utils.DateUtils3
import com.umeng.socialize.utils.ContextUtil
import com.xm.trafficpocket.ui.TrafficPermisHwDialog
import com.zensaza.traffic.WeekTimeUtil
import com.zensaza.traffic.activity.ApplicationPackageListActivity
import com.zensaza.traffic.activity.CourseSettingActivity
import com.zensaza.traffic.bean.ApplicationPackAgeBean
import com.zensaza.traffic.networkDataUsage.floatwindow.FloatWindowManager
import com.zensaza.variant_pocket.databinding.FragmentTraffickingControlHwBinding
import com.obraren.tool.utils.MmkvStore

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import kotlin.math.abs

import unnamed.DataSizeFormatter
import unnamed.DismissListener
import unnamed.ModuleProviderManager
import unnamed.NetworkStatsReader
import unnamed.NetworkTrafficManager

class TrafficKingControlHwFrg : BaseFragment() {

    /**
     * Created on demand by onShowPermissionDialogClick and replaced on each onPermissionClick that
     * finds no permission, so onShowPermissionDialogClick may reuse a dialog created by
     * onPermissionClick.
     */
    private var permissionDialog: TrafficPermisHwDialog? = null

    /**
     * Written only by checkUsageStatsAccess; onAppListClick reads it to choose between the app
     * list and the usage-access page, so it is as fresh as the last check.
     */
    private var hasUsageAccess = false
    /**
     * Set in initView, which runs from onViewCreated before the first onResume, so onResume
     * refreshes on every resume including the first.
     */
    private var initialized = false
    /**
     * True means refreshPermissionState should open the floating window once it finds overlay
     * permission; set by initView and by onPermissionClick when permission is missing, and cleared
     * at the end of every refreshPermissionState call.
     */
    private var awaitingOverlayPermission = false
    /**
     * Mobile bytes since the reset day plus the stored traffic_none_user amount; passed as text to
     * the notification.
     */
    private var cycleBytes = 0L
    private var todayBytes = 0L
    /**
     * Plan size in gigabytes from the course_setting key; a stored 0 means no plan and leaves this
     * field unchanged.
     */
    private var courseGb = 0f
    /**
     * No result handling exists here for this code; a new plan shows because onResume calls
     * updateRemainingCourse again.
     */
    private val courseSettingRequestCode = 4
    protected var binding: FragmentTraffickingControlHwBinding? = null
    private var todayWifiBytes:Long = 0L
    private val appPackageList = ArrayList<ApplicationPackAgeBean>()
    /**
     * Android reports "<unknown ssid>" when the SSID cannot be read, and that case and a null
     * connection info share the same not-connected text. A known SSID is shown exactly as
     * returned, which for UTF‑8 names includes the surrounding double quotes.
     */
    private fun updateWifiName() {
        val wifiManager =
            requireContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo: WifiInfo? = wifiManager.connectionInfo
        val ssid: String? = wifiInfo?.ssid
        if (ssid == null || ssid == "<unknown ssid>") {
            binding?.tvWifiName?.text = "未连接"
            binding?.tvWifiNameDetail?.text = "未连接"
        } else {
            binding?.tvWifiName?.text = ssid
            binding?.tvWifiNameDetail?.text = ssid
        }
    }

    /**
     * Each handler takes the clicked View to match OnClickListener, so the function references fit
     * directly; called last in initView.
     */
    private fun bindClickListeners() {
        binding?.tvOpenFloatWindow?.setOnClickListener(::onPermissionClick)
        binding?.tvCloseFloatWindow?.setOnClickListener(::onCancelOverlayClick)
        binding?.ivAppList?.setOnClickListener(::onAppListClick)
        binding?.tvRequestUsageAccess?.setOnClickListener(::onRefreshStatsClick)
        binding?.layoutUsageProgress?.setOnClickListener(::onExpandClick)
        binding?.layoutCollapse?.setOnClickListener(::onCollapseClick)
        binding?.tvCourseSetting?.setOnClickListener(::onCourseSettingClick)
        binding?.tvGrantPermission?.setOnClickListener(::onShowPermissionDialogClick)
    }

    /**
     * When the floating window is dismissed, puts the open/close buttons back the same way
     * onCancelOverlayClick does.
     */
    private fun registerFloatWindowDismiss() {
        FloatWindowManager
            .setOnDismissListener(object : DismissListener {
                override fun onDismiss() {
                    binding?.tvCloseFloatWindow?.visibility = View.GONE
                    binding?.tvOpenFloatWindow?.visibility = View.VISIBLE
                }
            })
    }

    /**
     * Makes the chart static: touch, zoom and scaling are off, so no highlight or marker can
     * appear. The left axis starts at 0 with exactly 4 evenly spaced labels (the true flag forces
     * the count) as grouped integers, and x labels come from WeekdayValueFormatter. It must run
     * before drawWeeklyChart sets data, which initView keeps.
     */
    private fun setupBarChart() {
        val chart = binding?.barChart
        if (chart != null) {
            chart.description.setEnabled(false)
            chart.legend.setEnabled(false)
            chart.setExtraLeftOffset(11f)
            chart.setExtraBottomOffset(14f)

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

            chart.axisRight.setEnabled(false)
            val leftAxis = chart.axisLeft
            leftAxis.setGridColor(Color.parseColor("#EFEFEF"))
            leftAxis.setTextColor(Color.parseColor("#9C9DA7"))
            leftAxis.setTextSize(8f)
            leftAxis.setLabelCount(4, true)
            leftAxis.setDrawGridLines(false)
            leftAxis.setValueFormatter(ThousandsValueFormatter())
            leftAxis.setAxisMinimum(0f)

            val xAxis = chart.xAxis
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
            xAxis.setDrawGridLines(false)
            xAxis.setDrawAxisLine(false)
            xAxis.setValueFormatter(WeekdayValueFormatter())
            xAxis.setTextColor(Color.parseColor("#9C9DA7"))
            xAxis.setTextSize(10f)
        }
    }

    private fun addAppPackage() {
        val appPack = ApplicationPackAgeBean()
        appPackageList.add(appPack)

    }

    /**
     * Reuses the current Timer if one exists and schedules a new task on it, first run at once and
     * then every 5000 ms. The task only posts message 1, so the view work runs on uiHandler rather
     * than the Timer's background thread.
     */
    private fun startRefreshTimer() {
        if (refreshTimer == null) {
            refreshTimer = Timer()
        }
        refreshTimer?.schedule(object : TimerTask() {
            override fun run() {
                uiHandler.sendEmptyMessage(1)
            }
        }, 0, 5000)
    }

    /**
     * Nulled in onStop after cancel because a cancelled Timer throws IllegalStateException on
     * schedule; startRefreshTimer then makes a new one.
     */
    private var refreshTimer: Timer? = null

    @RequiresApi(Build.VERSION_CODES.M)
    //刷新数据，流量统计数据刷新
    private fun refreshTrafficStats() {
        // Local midnight of today, the start of both today figures.
        val today = toMillis(System.currentTimeMillis())
        val networkStatsManager =
            requireContext().getSystemService(Context.NETWORK_STATS_SERVICE) as NetworkStatsManager

        val oldFlow :Float
        // The stored value is multiplied by 1024³, so it is counted in gigabytes and added to the
        // cycle's mobile bytes; a stored 0 adds nothing. Example: 1.5 stored adds 1610612736
        // bytes.
        if (MmkvStore.getFloat("traffic_none_user",0F)!=0F){
             oldFlow = MmkvStore.getFloat("traffic_none_user")*1024*1024*1024
        }else{
            oldFlow = 0F
        }
        // The cycle starts at getReduceDayStartMillis, the same start that updateMonthlyTotals and
        // updateRemainingCourse use.
        cycleBytes =
            (NetworkStatsReader.getInstance(networkStatsManager)
                .getMobileTotalBytesSince(
                    requireContext(),
                    getReduceDayStartMillis()
                )+
            oldFlow).toLong()


        binding?.tvMonthMobileUsage?.text = formatBytes(cycleBytes)

        todayBytes = NetworkStatsReader.getInstance(networkStatsManager)
            .getMobileTotalBytesSince(requireContext(), today)
        binding?.tvTodayMobileUsage?.text = formatBytes(todayBytes)
        // today's Wi‑Fi bytes, set before updateMonthlyTotals, which shows them as today's Wi‑Fi
        // usage.
        todayWifiBytes =
            NetworkStatsReader.getInstance(networkStatsManager)
                .getWifiTotalBytesSince(requireContext(), today)

        updateMonthlyTotals(networkStatsManager)
        // The notification receives today's Wi‑Fi total and the cycle's mobile total as already
        // formatted text.
        ModuleProviderManager.getInstance().getNotifyService().updateTrafficNotification(
            requireContext(),
            formatBytes(todayWifiBytes) ?: "0B",
            formatBytes(cycleBytes) ?: "0B"
        )

    }

    /**
     * Start of the current billing cycle: 00:00 of the reset day this month if today is on or
     * after it, otherwise the previous month. Example: setting 15, today the 10th gives the 15th
     * of last month, and today the 20th gives the 15th of this month. The day is clamped to the
     * target month's length, so 31 in a 30-day month gives the 30th.
     */
    private fun getReduceDayStartMillis(): Long {
        val userSettingDay = MmkvStore.getInt("traffic_reduce_day", 0)
        val now = Calendar.getInstance()

        val today = now.get(Calendar.DAY_OF_MONTH)
        // Moving to day 1 before changing MONTH keeps the lenient Calendar from spilling over,
        // since March 31 minus one month would otherwise become February 31, that is early March.
        now.set(Calendar.DAY_OF_MONTH, 1)
        now.set(Calendar.HOUR_OF_DAY, 0)
        now.set(Calendar.MINUTE, 0)
        now.set(Calendar.SECOND, 0)
        if (today < userSettingDay) {
            // In January this sets month -1, which the lenient Calendar turns into December of the
            // previous year.
            now.set(Calendar.MONTH, now.get(Calendar.MONTH) - 1)    // 定义为上一个月
        }
        // With the default setting 0, the month is never shifted and day 0 resolves to the last
        // day of the previous month, so the cycle starts there.
        now.set(Calendar.DAY_OF_MONTH, minOf(userSettingDay, now.getActualMaximum(Calendar.DAY_OF_MONTH)))
        return now.timeInMillis

    }

    /**
     * Drops messages that arrive after the fragment is detached, and ignores any what other than
     * 1.
     */
    private val uiHandler = object : Handler() {
        @RequiresApi(Build.VERSION_CODES.M)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 1 && isAdded) {
                checkUsageStatsAccess()
                updateWifiName()
            }
        }
    }


    private fun refreshPermissionState() {
        // Below M only PermissionChecker2 can report overlay permission; either source is enough.
        // Without permission the buttons stay as they are.
        val overlayGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.canDrawOverlays(activity)
        } else {
            false
        }
        val hasPermission = PermissionChecker2.hasFloatWindowPermission(activity) || overlayGranted
        if (hasPermission) {
            binding?.tvCloseFloatWindow?.visibility = View.VISIBLE
            binding?.tvOpenFloatWindow?.visibility = View.GONE
            if (awaitingOverlayPermission) {
                FloatWindowManager.show()
            }
        }
        // Cleared whatever the outcome, so the window opens automatically at most once per
        // request; after a refusal the user must press the open button again.
        awaitingOverlayPermission = false
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun checkUsageStatsAccess() {
        // Only MODE_ALLOWED counts as granted, and every other mode shows the grant button. The
        // isAdded check keeps requireContext from being reached after the fragment is removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isAdded) {
            val appOpsManager = requireContext().getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val mode = appOpsManager.checkOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(),
                ContextUtil.getPackageName()
            )
            val granted = mode == AppOpsManager.MODE_ALLOWED
            if (granted) {
                binding?.tvGrantPermission?.visibility = View.GONE
                binding?.tvPermissionGranted?.visibility = View.VISIBLE
                hasUsageAccess = true
                // Totals are refreshed only while access holds; when it is missing, the last
                // numbers shown remain.
                refreshTrafficStats()
            } else {
                hasUsageAccess = false
                binding?.tvGrantPermission?.visibility = View.VISIBLE
                binding?.tvPermissionGranted?.visibility = View.GONE
            }
        }
    }

    /**
     * 更新月相关的流量数据
     */
    private fun updateMonthlyTotals(networkStatsManager: NetworkStatsManager) {

        // Monthly Wi‑Fi uses the same reset-day start as the mobile cycle and shows 0.0B below M.
        // today's Wi‑Fi text comes from the field refreshTrafficStats has just set.
        val monthWifi = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NetworkStatsReader.getInstance(networkStatsManager)
                .getWifiTotalBytesSince(requireContext(), getReduceDayStartMillis())
        } else {
            0L
        }
        binding?.tvMonthWifiUsage?.text = formatBytes(monthWifi)
        binding?.tvMonthWifiUsageDetail?.text = formatBytes(monthWifi)
        binding?.tvTodayWifiUsage?.text = formatBytes(todayWifiBytes)
    }

    /**
     * Opens the system usage-access page only when access is missing. Request code 10 has no
     * handler here; the recheck happens in onResume when the user comes back.
     */
    private fun requestUsageAccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val appOpsManager = requireContext().getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val mode = appOpsManager.checkOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(),
                ContextUtil.getPackageName()
            )
            val granted = mode == AppOpsManager.MODE_ALLOWED
            if (!granted) {
                startActivityForResult(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 10)
            }
        }

    }

    /**
     * 更新剩余流量
     */
    private fun updateRemainingCourse() {
        // A stored 0, or no stored value, hides the remaining-plan text and leaves every other
        // view in this method untouched.
        val noPlanSet = MmkvStore.getFloat("course_setting", 0F) == 0F
        if (!noPlanSet) {
            binding?.tvRemainLabel?.text = "剩余:"
            courseGb = MmkvStore.getFloat("course_setting", 0F)
            // US symbols keep the decimal point a '.', so the later toFloat and BigDecimal parses
            // also work in locales that write a comma.
            val decimalFormat = DecimalFormat("0.0", DecimalFormatSymbols(Locale.US))

            val monthMobileBytes: Long
            val oldFlow = if (MmkvStore.getFloat("traffic_none_user", 0F) != 0F) {
                MmkvStore.getFloat("traffic_none_user", 0F) * 1024 * 1024 * 1024

            } else {
                0F
            }

            val reduceDayStartMillis = getReduceDayStartMillis()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val networkStatsManager =
                    requireContext().getSystemService(Context.NETWORK_STATS_SERVICE) as NetworkStatsManager
                monthMobileBytes = NetworkStatsReader.getInstance(networkStatsManager)
                    .getMobileTotalBytesSince(requireContext(), reduceDayStartMillis)

            } else {
                monthMobileBytes = 0L
            }

            val monthCourseOrgin =
                BigDecimal((courseGb * 1024 * 1024 * 1024).toString()).toLong()
            // Remaining equals the plan minus the cycle's mobile bytes minus the stored
            // traffic_none_user bytes, which is the plan minus the total refreshTrafficStats shows
            // for the cycle.
            val restCourse =
                (monthCourseOrgin - monthMobileBytes - oldFlow).toLong()

            var isNeg = false
            if (restCourse < 0) {
                isNeg = true
            }
            // Returns a number and a unit that are joined for display; when the remainder is
            // negative, 0GB is shown instead.
            val array = DataSizeFormatter.formatSize(abs(restCourse),1)

            //展示剩余流量
            if(isNeg){
                binding?.tvRemainCourse?.text = "0GB"
            }else{
                binding?.tvRemainCourse?.text = array[0]+array[1]
            }
            binding?.tvRemainCourse?.visibility = View.VISIBLE
            //展示环形进度
            if (!isNeg) {
                // Fraction of the plan left. Example: a 10 GB plan with 8 GB used gives 0.2; 1 −
                // 0.2 = 0.8 > 0.75, so the ring is pink with red text, and the label reads 20.0%.
                // When more than a quarter is left, the blue colours are used.
                val progress = (restCourse) / (monthCourseOrgin * 1f)
                // Rounded to one decimal with DecimalFormat's default half-even mode before it
                // feeds the ring.
                val progressCircle = decimalFormat.format(progress).toFloat()
                if (1f - progress > 0.75f) {
                    binding?.layoutUsageProgress?.setProgress(
                        decimalFormat.format(progressCircle).toFloat(),
                        "#FFAAB4"
                    )
                    binding?.tvRemainPercent?.setTextColor(Color.parseColor("#FF2E11"))
                } else {
                    binding?.layoutUsageProgress?.setProgress(
                        decimalFormat.format(progressCircle).toFloat(),
                        "#C1D2FD"
                    )
                    binding?.tvRemainPercent?.setTextColor(Color.parseColor("#C1D2FD"))
                }

                // BigDecimal keeps the one-decimal string exact, so 0.2 becomes 20.0 rather than a
                // binary float product.
                binding?.tvRemainPercent?.text =
                    BigDecimal(decimalFormat.format(progressCircle)).multiply(BigDecimal(100)).toPlainString() + "%"
            } else {
                // Plan overused: the ring is full in the warning colour and the label shows 0%.
                binding?.layoutUsageProgress?.setProgress(
                    1f,
                    "#FFAAB4"
                )
                binding?.tvRemainPercent?.setTextColor(Color.parseColor("#FF2E11"))
                binding?.tvRemainPercent?.text = "0%"
            }

            /**
             * 展示重置数据
             */
            val userSettingDay = MmkvStore.getInt("traffic_reduce_day", 0)

            binding?.tvResetDay?.text = userSettingDay.toString() + "号"

            // Days until the next reset: the reset day this month if today is before or on it,
            // otherwise next month, clamped to that month's length. Example: setting 15 and today
            // the 20th gives next month's 15th. December + 1 rolls into January of the next year.
            val mCalendarStart = Calendar.getInstance()
            val startDate = mCalendarStart.time
            val day = mCalendarStart.get(Calendar.DAY_OF_MONTH)
            val month = mCalendarStart.get(Calendar.MONTH)
            // Same reason as in getReduceDayStartMillis: day 1 first, so the month change cannot
            // spill over.
            mCalendarStart.set(Calendar.DAY_OF_MONTH, 1)
            if (day > userSettingDay) {
                mCalendarStart.set(Calendar.MONTH, month + 1)    // 定义为下一个月
            }
            mCalendarStart.set(Calendar.DAY_OF_MONTH, minOf(userSettingDay, mCalendarStart.getActualMaximum(Calendar.DAY_OF_MONTH)))

            val endData = mCalendarStart.time
            // Both dates keep the current clock time, and only the day differs, so the gap is a
            // whole number of days.
            val daysBetween = DateUtils3.daysBetween(startDate, endData)

            binding?.tvDaysToReset?.text = daysBetween.toString()
        } else {
            binding?.tvRemainCourse?.visibility = View.GONE
        }


    }

    /**
     * Returns only the scaled number with two decimals and no unit, e.g. 1536 → "1.50".
     */
    fun formatFloatSize(size: Float): String? {
        // Thresholds step by 1024; "#.00" drops a leading zero, so 512 gives "512.00" and 0.5
        // gives ".50".
        val df = DecimalFormat("#.00")
        val fileSize: String
        fileSize = if (size < 1024f) {
            df.format((size).toDouble())
        } else if (size < 1048576f) {
            df.format(size.toDouble() / 1024)
        } else if (size < 1073741824f) {
            df.format(size.toDouble() / 1048576)
        } else {
            df.format(size.toDouble() / 1073741824)
        }
        return fileSize
    }

    /**
     * 流量展示
     */
    fun formatBytes(size: Long): String? {
        // Chooses the largest binary unit the size reaches and keeps one decimal, rounding
        // half-even. Example: 1536 gives "1.5KB"; 1048575 gives "1024.0KB" because rounding
        // happens after the unit is chosen. Every branch yields a string, so the result is never
        // null.
        val df = DecimalFormat("#.0")
        val fileSize: String
        fileSize = if (size == 0L) {
            "0.0B"
        } else if (size < 1024L) {
            df.format((size).toDouble()) + "B"
        } else if (size < 1048576L) {
            df.format(size.toDouble() / 1024) + "KB"
        } else if (size < 1073741824L) {
            df.format(size.toDouble() / 1048576) + "MB"
        } else {
            df.format(size.toDouble() / 1073741824) + "GB"
        }
        return fileSize


    }


    /**
     * Grouped integers using the default locale's separator: 1234.6 gives "1,235" in an English
     * locale. Only getFormattedValue changes behaviour; the other overrides just call super.
     */
    class ThousandsValueFormatter : ValueFormatter() {
        private val format = DecimalFormat("###,###,###,##0")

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
     * Labels the x positions set by drawWeeklyChart, which are 1 to 7: 6 and 7 get their own fixed
     * labels, and every other value is the prefix followed by the integer.
     */
    class WeekdayValueFormatter : ValueFormatter() {
        private val format = DecimalFormat("###,###,###,##0")
        override fun getFormattedValue(value: Float): String {
            if (value == 6f) {
                return "星期六"
            } else if (value == 7f) {
                return "星期日"
            } else {
                return "星期" + format.format(value)
            }

        }
    }

    /**
     * Runs after onCreateView, so binding exists. The flags come first so that
     * refreshPermissionState at the end opens the window if overlay permission is already granted.
     * setupBarChart comes before drawWeeklyChart so the axes are ready before data arrives.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun initView() {
        initialized = true
        awaitingOverlayPermission = true
        checkUsageStatsAccess()
        updateRemainingCourse()
        setupBarChart()
        updateWifiName()
        drawWeeklyChart()
        addAppPackage()
        startRefreshTimer()
        refreshPermissionState()
        registerFloatWindowDismiss()
        bindClickListeners()
    }

    /**
     * Returns midnight in the default time zone by formatting to yyyy-MM-dd and parsing the result
     * back; if parsing yields null, the original instant is returned. Example: 14:30 on a day
     * becomes 00:00 of that day.
     */
    fun toMillis(millis: Long): Long {
        var sdf = SimpleDateFormat("yyyy-MM-dd")
        var date = Date(millis)
        return sdf.parse(sdf.format(date))?.time ?: date.time
    }

    /**
     * false leaves the view unattached; the fragment system adds the returned root to the
     * container.
     */
    fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentTraffickingControlHwBinding {
        val binding: FragmentTraffickingControlHwBinding =
            FragmentTraffickingControlHwBinding.inflate(
                inflater,
                container,
                false
            )
        return binding
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = inflateBinding(inflater, container)
        // The !! holds because binding was assigned on the line above.
        return binding!!.getRoot()

    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onResume() {
        // Repeats the data refresh each time the screen returns. The timer restarts because onStop
        // cancelled it, and refreshPermissionState opens the floating window if a grant was being
        // awaited.
        super.onResume()

        if (initialized) {
            updateWifiName()
            checkUsageStatsAccess()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                drawWeeklyChart()
            }
            updateRemainingCourse()

            doNothing()
            startRefreshTimer()
            refreshPermissionState()
        }
    }

    override fun onStop() {
        super.onStop()

        // Stops the 5-second refresh while the fragment is not visible.
        refreshTimer?.cancel()
        refreshTimer = null
    }


    @RequiresApi(Build.VERSION_CODES.M)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }


    fun formatDate(time: Long): String? {
        // Formats today in the default time zone; WeekTimeUtil receives the same pattern to parse
        // it back.
        val format = SimpleDateFormat("yyyy-MM-dd").format(Date(time))
        return format
    }

    override fun lazyLoad() {
    }

    private fun onAppListClick(view: View) {
        // Acts only inside the callback given to requestPermission, so NetworkTrafficManager
        // decides whether and when it runs. With access, the app list opens with request code 1;
        // otherwise the usage-access page opens.
        NetworkTrafficManager.getInstance(requireContext()).requestPermission {
            if (hasUsageAccess) {
                startActivityForResult(
                    Intent(activity, ApplicationPackageListActivity::class.java),
                    1
                )
            } else {
                requestUsageAccess()
            }
        }

    }

    private fun onPermissionClick(view: View) {
        // Same overlay check as refreshPermissionState. When permission is missing, each click
        // builds a new dialog in floating-window mode and sets the awaiting flag, so the window
        // opens on return once permission is granted.
        val hasOverlayPermission =
            PermissionChecker2.hasFloatWindowPermission(
                activity
            ) || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(activity))
        if (hasOverlayPermission) {
            FloatWindowManager.show()
            binding?.tvOpenFloatWindow?.visibility = View.GONE
            binding?.tvCloseFloatWindow?.visibility = View.VISIBLE
        } else {
            awaitingOverlayPermission = true
            permissionDialog = TrafficPermisHwDialog(activity)
            permissionDialog?.show(
                requireActivity().supportFragmentManager,
                " "
            )
            permissionDialog?.setFloatingWindow(true)

        }

    }

    private fun onShowPermissionDialogClick(view: View) {
        // Reuses the cached dialog, which may have been created by onPermissionClick, and switches
        // it to non-floating mode after show.
        if (permissionDialog == null) {
            permissionDialog = TrafficPermisHwDialog(activity)
        }
        permissionDialog?.show(
            requireActivity().supportFragmentManager,
            " "
        )
        permissionDialog?.setFloatingWindow(false)
    }

    private fun doNothing() {
    }

    private fun onRefreshStatsClick(view: View) {
        NetworkTrafficManager.getInstance(requireContext()).requestPermission {
            // requestUsageAccess does nothing when access is already granted.
            requestUsageAccess()
        }

    }

    private fun onExpandClick(view: View) {
        binding?.ivExpandedArrow?.visibility = View.VISIBLE
        binding?.ivCollapsedArrow?.visibility = View.GONE
        binding?.layoutExpanded?.visibility = View.VISIBLE
        binding?.layoutCollapsed?.visibility = View.GONE
    }

    /**
     * 收起展开
     */
    private fun onCollapseClick(view: View) {
        // NetworkTrafficManager is initialised again on every collapse, before the views switch.
        NetworkTrafficManager.getInstance(requireContext()).init()

        binding?.ivExpandedArrow?.visibility = View.GONE
        binding?.ivCollapsedArrow?.visibility = View.VISIBLE
        binding?.layoutExpanded?.visibility = View.GONE
        binding?.layoutCollapsed?.visibility = View.VISIBLE

    }

    private fun onCourseSettingClick(view: View) {
        startActivityForResult(
            Intent(activity, CourseSettingActivity::class.java),
            courseSettingRequestCode
        )
    }

    private fun onCancelOverlayClick(view: View) {
        // Closes the window and then applies the same button swap as the dismiss listener.
        FloatWindowManager.dismiss()
        binding?.tvCloseFloatWindow?.visibility = View.GONE
        binding?.tvOpenFloatWindow?.visibility = View.VISIBLE
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun drawWeeklyChart() {
        // 获取当前日历实例
        val calendar = Calendar.getInstance()

        // 获取当前是星期几
        var dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        // 设置日历为星期日
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)

        // After the calendar is set to Sunday, this reads back Calendar.SUNDAY, which is 1, so
        // each bar sits at x = i + 1: 1 to 7, the range WeekdayValueFormatter expects.
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        val values = ArrayList<BarEntry>()


        val networkStatsManager =
            requireContext().getSystemService(Context.NETWORK_STATS_SERVICE) as NetworkStatsManager

        val weekTime = WeekTimeUtil.getWeekTimestamps(
            formatDate(System.currentTimeMillis()).toString(),
            "yyyy-MM-dd"
        )
        // Each day's bar stacks mobile then Wi‑Fi usage, both in MB, in the same order as the stack
        // labels set below.
        for (i in 0..6) {
            var j = i + 1
            var dayStart = 0L
            var dayEnd = 0L
            // Day i spans weekTime[i] to weekTime[i + 1]. The last day, Sunday, runs one day from
            // its start. weekTime needs at least 7 entries or indexing fails.
            if (i < weekTime.size - 1) {
                dayStart = weekTime[i]
                dayEnd = weekTime[j]
            } else {
                dayStart = weekTime[i]
                dayEnd = weekTime[i] + 3600 * 24 * 1000L
            }
            val text = "thenTime: " + dayStart + "  afterDayTime : " + dayEnd + "循环次数" + i
            var dayMobileBytes =
                NetworkStatsReader.getInstance(networkStatsManager)
                    .getMobileTotalBytesBetween(
                        requireContext(),
                        dayStart,
                        dayEnd
                    )


            var dayWifiBytes =
                NetworkStatsReader.getInstance(networkStatsManager)
                    .getWifiTotalBytesBetween(
                        requireContext(),
                        dayStart,
                        dayEnd
                    )

            // Bytes to MB: 1048576 bytes give 1.0.
            var stack1: Float =
                dayMobileBytes.toFloat() / 1048576f
            var stack2: Float =
                dayWifiBytes.toFloat() / 1048576f
            values.add(BarEntry((i + dayOfWeek).toFloat(), floatArrayOf(stack1, stack2)))

        }

        val set1: BarDataSet
        // On later calls only the entries change; notifying both the data and the chart redraws
        // without rebuilding colours, labels or formatters.
        if (binding?.barChart?.data != null && binding?.barChart?.data!!.getDataSetCount() > 0) {
            set1 = binding?.barChart!!.data.getDataSetByIndex(0) as BarDataSet

            set1.setEntries(values)
            binding?.barChart!!.data.notifyDataChanged()
            binding?.barChart!!.notifyDataSetChanged()
        } else {
            set1 = BarDataSet(values, " ")
            set1.setDrawIcons(false)
            set1.setColors(
                Color.parseColor("#FFD170"),

                )

            // The mobile stack label is taken from the on-screen label text, and the Wi‑Fi label
            // is fixed.
            val stackLabels = arrayOf(binding?.tvMobileLabel?.text.toString(), "WIFI")

            set1.setStackLabels(stackLabels)
            val dataSets = java.util.ArrayList<BaseDataSet>()
            dataSets.add(set1)
            val data = BarData(dataSets)
            data.setValueFormatter(ThousandsValueFormatter())
            data.setValueTextColor(Color.WHITE)
            data.setHighlightEnabled(false)

            binding?.barChart?.data = data
        }

        binding?.barChart?.setFitBars(true) // make the x-axis fit exactly all bars


        // Values are switched off on every set whichever branch ran, so no numbers are drawn on
        // the bars.
        val sets = binding?.barChart?.data?.getDataSets()!!
        for (set in sets) {
            val barDataSet = set as BarDataSet
            barDataSet.setDrawValues(false)
        }
        binding?.barChart?.invalidate()
    }

}
