package unnamed

import android.graphics.Color
import android.view.View
import androidx.annotation.Size
import com.noober.background.drawable.DrawableCreator
import com.obraren.step_obraren.StringDecoder

/**
 * 代码设置背景框
 *
 * @param view          原有view
 * @param strokeColor     背景描边颜色
 * @param strokeWidth     背景框宽度
 * @param cornerRadius1   圆角大小
 * @param cornerRadius2   圆角大小
 * @param cornerRadius3   圆角大小
 * @param cornerRadius4   圆角大小
 */
fun setStrokeBackground(
    view: View,
    @Size(min = 1) strokeColor: String,
    cornerRadius1: String,
    cornerRadius2: String,
    cornerRadius3: String,
    cornerRadius4: String,
    strokeWidth: String = StringDecoder.decode("")
) {
    try {
        val builder: DrawableCreator.Builder = DrawableCreator.Builder()
        builder.setCornersRadius(
            SizeParser.parseSize(cornerRadius1),
            SizeParser.parseSize(cornerRadius2),
            SizeParser.parseSize(cornerRadius3),
            SizeParser.parseSize(cornerRadius4)
        )
                .setStrokeWidth(SizeParser.parseSize(strokeWidth))
                .setStrokeColor(Color.parseColor(strokeColor))

        view.background = builder.build()
    } catch (e: Exception) {
        // 拼接异常信息，结果未使用
        StringDecoder.decode("") + e.message
    }
}

/**
 * 代码设置背景框
 *
 * @param view          原有view
 * @param startColor     开始渐变颜色
 * @param endColor          结束渐变颜色
 * @param strokeWidth     背景框宽度
 * @param cornerRadius1   圆角大小
 * @param cornerRadius2   圆角大小
 * @param cornerRadius3   圆角大小
 * @param cornerRadius4   圆角大小
 */
fun setGradientBackground(
    view: View,
    @Size(min = 1) startColor: String,
    @Size(min = 1) endColor: String,
    cornerRadius1: String,
    cornerRadius2: String,
    cornerRadius3: String,
    cornerRadius4: String,
    strokeWidth: String = StringDecoder.decode("")
) {
    try {
        val builder: DrawableCreator.Builder = DrawableCreator.Builder()
        builder.setCornersRadius(
            SizeParser.parseSize(cornerRadius1),
            SizeParser.parseSize(cornerRadius2),
            SizeParser.parseSize(cornerRadius3),
            SizeParser.parseSize(cornerRadius4)
        )
                .setStrokeWidth(SizeParser.parseSize(strokeWidth))
                .setGradientColor(Color.parseColor(startColor), Color.parseColor(endColor))

        view.background = builder.build()
    } catch (e: Exception) {
        // 拼接异常信息，结果未使用
        StringDecoder.decode("") + e.message
    }
}

/**
 * 代码设置背景框
 *
 * @param view          原有view
 * @param color     填充颜色
 * @param cornerRadius1   圆角大小
 * @param cornerRadius2   圆角大小
 * @param cornerRadius3   圆角大小
 * @param cornerRadius4   圆角大小
 */
fun setSolidBackground(
    view: View,
    @Size(min = 1) color: String,
    cornerRadius1: String,
    cornerRadius2: String,
    cornerRadius3: String,
    cornerRadius4: String
) {
    try {
        val builder: DrawableCreator.Builder = DrawableCreator.Builder()
        builder.setCornersRadius(
            SizeParser.parseSize(cornerRadius1),
            SizeParser.parseSize(cornerRadius2),
            SizeParser.parseSize(cornerRadius3),
            SizeParser.parseSize(cornerRadius4)
        )
        builder.setSolidColor(Color.parseColor(color))

        view.background = builder.build()
    } catch (e: Exception) {
        // 拼接异常信息，结果未使用
        StringDecoder.decode("") + e.message
    }
}

fun View?.setVisible() {
    if (this?.visibility != View.VISIBLE) this?.visibility = View.VISIBLE
}

fun View?.setGone() {
    if (this?.visibility != View.GONE) this?.visibility = View.GONE
}

fun <T : View> T?.setClickListener(callback: () -> Unit) {
    this?.setOnClickListener { callback.invoke() }
}
