/*
 * Routes a URL string to its ARouter destination. Null or empty URLs are ignored; otherwise the
 * parsed Uri is built into a postcard and navigated with the given context.
 */
package unnamed

import android.content.Context
import android.net.Uri

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 提供给其他组件调用的路由工具类
 */
object RouteNavigator {

    /**
     * URL跳转
     */
    fun navigate(url: String?, context: Context?) {
        if (url.isNullOrEmpty()) {
            return
        }
        try {
            ARouter.getInstance()
                .build(Uri.parse(url))
                .navigation(context, object : NavCallback() {
                    override fun onArrival(postcard: Postcard) {
                    }

                    override fun onLost(postcard: Postcard) {
                        super.onLost(postcard)
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
