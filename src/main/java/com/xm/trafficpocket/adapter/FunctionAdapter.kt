/*
 * Shows a fixed, ordered grid or list of tool shortcuts, each an icon and title, and reports which
 * one the user tapped. The adapter holds five entries and binds each to a row inflated from the
 * item layout. It hands the current callback to the view holder, which wires the row's click to
 * it. A host must call setListener before rows are bound, because each row keeps the callback it
 * got at bind time.
 */
package com.xm.trafficpocket.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.zensaza.variant_pocket.R

class FunctionAdapter : RecyclerView.Adapter<FunctionAdapter.FunctionViewHolder>() {
    /**
     * Lists more kinds than the adapter displays, so a host's handler can map kinds that never
     * reach it from this list.
     */
    enum class FunctionType {
        CALENDAR,  //万年历
        DECISION,  //小决策
        GAME,  //小游戏
        AQI,  //空气质量
        BREATHE,  //深呼吸
        BMI,
        SIGN,  //早晚打卡
        HOME_LIFE
        //生活百科
    }
    data class FunctionInfo(val type: FunctionType, val iconId: Int, val title: String)
    /**
     * Entry order is display order. Only DECISION, BREATHE, BMI, SIGN and HOME_LIFE appear, so
     * positions 0 to 4 map to them in that sequence.
     */
    private val functionItems = listOf(
        FunctionInfo(
            FunctionType.DECISION,
            R.drawable.pocket_icon_function_decision,
            "小决定"
        ),
        FunctionInfo(
            FunctionType.BREATHE,
            R.drawable.pocket_icon_function_breathe,
            "深呼吸"
        ),
        FunctionInfo(
            FunctionType.BMI,
            R.drawable.pocket_icon_function_bmi,
            "BMI计算器"
        ),
        FunctionInfo(
            FunctionType.SIGN,
            R.drawable.pocket_icon_function_sign,
            "早晚打卡"
        ),
        FunctionInfo(
            FunctionType.HOME_LIFE,
            R.drawable.pocket_icon_function_home_life,
            "生活百科"
        )
    )

    /**
     * Stays null until setListener runs. Rows bound while it is null only report the click to
     * analytics.
     */
    private var listener: ((FunctionType) -> Unit)? = null
    fun setListener(listener: (FunctionType) -> Unit) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FunctionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.pocket_recycle_item_function, parent, false)
        return FunctionViewHolder(view)
    }

    override fun onBindViewHolder(holder: FunctionViewHolder, position: Int) {
        // Passes the listener as it is now. Calling setListener later reaches a row only once that
        // row is bound again.
        holder.bind(functionItems[position], listener)
    }

    override fun getItemCount(): Int {
        return functionItems.size
    }

    class FunctionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val iconView: ImageView = itemView.findViewById(R.id.iv_function_icon)
        private val nameView: TextView = itemView.findViewById(R.id.tv_function_name)

        fun bind(info: FunctionInfo, listener: ((FunctionType) -> Unit)?) {
            iconView.setImageResource(info.iconId)
            nameView.text = info.title
            // Each bind replaces the row's previous click listener, so a recycled holder reports
            // the type of the item it now shows.
            itemView.setOnClickListener(View.OnClickListener { it: View? ->
                listener?.invoke(info.type)
                // Runs after the callback, so the analytics event is recorded even when no
                // listener was set.
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            })
        }

    }
}
