/*
 * Serves the launch module over ARouter. checkThrottled answers a boolean through its callback: it
 * fetches the value from DeviceReporter at most once per 15-second window and otherwise replays
 * AppStateChecker's saved result. prepareTool forwards the device info upload to DeviceReporter.
 */
package unnamed

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.TimeUtils
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.MmkvStore

/**
 * 启动模块服务类
 */
@Route(path = "/toollaunch/provider/ToolLaunchService")
class ToolLaunchProvider : ToolLaunchInterface {

    override fun init(context: Context?) {
    }

    private val intervalMillis = 15000

    // 距上次请求超过间隔时才重新请求，否则直接返回上次保存的结果
    override fun checkThrottled(callback: AuthCallback<in Boolean, Unit>) {
        // A missing timestamp reads as 0, so the first call finds the elapsed time above the
        // interval and fetches.
        val lastCheck =
            MmkvStore.getLong(StringDecoder.decode(""), 0L)
        val currentTime = TimeUtils.getNowMills()
        val elapsedTime = currentTime - lastCheck
        if (elapsedTime > intervalMillis) {
            // The timestamp is stored before the request returns, so calls within the next 15000
            // ms reuse the last saved result even while the fetch is still pending.
            MmkvStore.putLong(
                StringDecoder.decode(""),
                currentTime
            )
            StringDecoder.decode("") + elapsedTime
            DeviceReporter.getInstance().fetchBooleanConfig(object :
                IResponse<Boolean> {

                override fun onSuccess(data: Boolean) {
                    AppStateChecker.saveLastResult(data)
                    callback.invoke(data)
                }

                override fun onFailure(code: String, msg: String) {
                    callback.invoke(false)
                    AppStateChecker.saveLastResult(false)
                }
            })
        }
        else {
            StringDecoder.decode("") + elapsedTime
            callback.invoke(AppStateChecker.getLastResult())
        }
    }

    override fun prepareTool(context: Context, callback: UnitCallback<Unit>) {
        DeviceReporter.getInstance().uploadDeviceInfo(context, callback)
    }

}
