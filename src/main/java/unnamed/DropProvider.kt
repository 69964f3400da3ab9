package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 描述：掉落相关服务
 */
interface DropProvider : IProvider {
    /**
     * 产生掉落
     */
    fun addDrop(context: Context)

    /**
     * 获取当前掉落的图片
     */
    fun getDropDrawable(context: Context):Drawable

    /**
     * 获取最新次数
     */
    fun getDropNum(context: Context):Int

    /**
     * 根据掉落获取勋章名称
     */
    fun getMadelNameByDrop(context: Context):String
}
