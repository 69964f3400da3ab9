/*
 * Exposes screen capture under an ARouter service path by delegating the support check, the
 * capture start and the recording query to CaptureScreenUtils. init does nothing, so no setup call
 * is needed before use.
 */
package unnamed

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.elravo.toolscreen.utils.CaptureScreenUtils

/**
 * 录屏模块服务类
 */
@Route(path = "/toolscreen/provider/ToolScreenService")
class ScreenToolProvider : ScreenToolInterface {

    override fun init(context: Context?) {

    }

    /**
     * 是否支持截屏
     */
    override fun isScreenshotSupported(): Boolean {
        return CaptureScreenUtils.isSupported()
    }

    /**
     * 开始截屏（录屏）
     */
    override fun startScreenCapture(context: Context) {
        CaptureScreenUtils.startCapture(context)
    }

    /**
     * 是否处于录屏中
     */
    override fun isRecording(): Boolean {
        return CaptureScreenUtils.isRecording()
    }
}
