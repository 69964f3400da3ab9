/*
 * Static helpers for chart drawing: dp-to-pixel conversion, text and font measurement, angle and
 * rotated-size geometry, rounding to significant digits, and touch velocity handling. initialize
 * sets the fling limits and display metrics that other methods read. Until it runs with a context,
 * dpToPixels returns its input unchanged and the fling limits keep 50 and 8000. Several methods
 * reuse static Rect and FontMetrics objects, so calls from several threads at once would share and
 * overwrite them.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * 工具类，包含一些有用的方法，处理手机屏幕输出的维度。
 */
public abstract class ChartUtils {

    /** 最小滑动速度，以像素为单位 */
    private static int minimumFlingVelocity = 50;

    /** 最大滑动速度，以像素为单位 */
    private static int maximumFlingVelocity = 8000;

    /** 公共常量接近0的双值 */
    public static final double DOUBLE_EPSILON = Double.longBitsToDouble(1L);

    /** 公共常量接近0的浮点值 */
    public static final float FLOAT_EPSILON = Float.intBitsToFloat(1);

    /**
     * Reused by getTextHeight; each call measures into it again before reading it.
     */
    private static Rect textHeightBounds = new Rect();
    /**
     * Shared by getDefaultFontHeight and getDefaultFontSpacing; each call refills it from the
     * given paint.
     */
    private static Paint.FontMetrics fontMetricsCache = new Paint.FontMetrics();

    /** 在测量文本将使用边界实例 */
    private static Rect measureBounds = new Rect();

    /**
     * Stays null until initialize receives a non-null context.
     */
    private static DisplayMetrics displayMetrics;

    /** 空int数组 */
    private static final int[] EMPTY_INT_ARRAY = new int[0];

    /** 默认格式化器 */
    private static ValueFormatter defaultValueFormatter = generateDefaultValueFormatter();

    /**
     * Formats values with one decimal place.
     */
    private static ValueFormatter generateDefaultValueFormatter() {
        return new DefaultValueFormatter(1);
    }

    /** 绘制Drawable时复用的边界 */
    private static Rect drawableBounds = new Rect();

    /** 绘制文本时复用的边界和字体度量 */
    private static Rect textDrawBounds = new Rect();
    /**
     * Filled by drawRotatedText on each call; its ascent positions the text baseline.
     */
    private static Paint.FontMetrics drawFontMetrics = new Paint.FontMetrics();

    /**
     * 将dp值转换为像素值。
     * @param value 数据值
     * @return dp转为像素的值
     */
    public static float dpToPixels(float value) {
        if (displayMetrics == null) {
            return value;
        } else {
            // With a density of 2.0, 9 dp becomes 18 pixels.
            return value * displayMetrics.density;
        }
    }

    public static int getTextHeight(Paint textPaint, String text) {
        textHeightBounds.set(0, 0, 0, 0);
        textPaint.getTextBounds(text, 0, text.length(), textHeightBounds);
        // Height of the tight glyph bounds of this text, not of the font's full line, so "ace"
        // measures shorter than "Ag".
        return textHeightBounds.height();
    }

    /**
     * 返回SizeF对象与计算的宽度和所给的文本画笔和长度相匹配的高度。
     * @param p paint绘图
     * @param text 文本大小度量
     * @return 修改尺寸的测量值
     */
    public static SizeF getTextSize(Paint p, String text) {
        // The caller gets a SizeF from SizeF.getInstance, filled by calcTextBounds.
        SizeF outputSize = SizeF.getInstance(0f, 0f);
        calcTextBounds(p, text, outputSize);
        return outputSize;
    }

    /**
     * 计算所给的文本的大小，写入输出尺寸。
     * @param p 画笔
     * @param text 字符串文本
     * @param outputSize 输出尺寸
     */
    public static void calcTextBounds(Paint p, String text, SizeF outputSize) {
        measureBounds.set(0, 0, 0, 0);
        p.getTextBounds(text, 0, text.length(), measureBounds);
        // Tight glyph bounds, which can be narrower than the advance width measureText gives.
        outputSize.width = measureBounds.width();
        outputSize.height = measureBounds.height();
    }

    public static int getMinimumFlingVelocity() {
        return minimumFlingVelocity;
    }

    public static int getMaximumFlingVelocity() {
        return maximumFlingVelocity;
    }

    public static float getDefaultFontHeight(Paint paint) {
        // Uses the shared metrics cache instead of asking the caller for one.
        return getFontHeight(paint, fontMetricsCache);
    }

    public static float getDefaultFontSpacing(Paint paint) {
        return getFontSpacing(paint, fontMetricsCache);
    }

    /**
     * 返回给定画笔的高度。
     * 首先调用getFontMetrics(metrics)，然后计算高度。
     * @param paint 画笔
     * @return 画笔字体的高度
     */
    public static float getFontHeight(Paint paint, Paint.FontMetrics metrics) {
        paint.getFontMetrics(metrics);
        // Top and ascent are negative. For top -20, ascent -16 and bottom 5, the result is (-16 +
        // 20) + 5 = 9.
        return metrics.ascent - metrics.top + metrics.bottom;
    }

    /**
     * 返回给定画笔的字体间距。
     * 首先调用getFontMetrics(metrics)，然后计算descent与ascent之差。
     * @param paint 画笔
     * @return 画笔字体的间距
     */
    public static float getFontSpacing(Paint paint, Paint.FontMetrics metrics) {
        paint.getFontMetrics(metrics);
        // For ascent -16 and descent 4, the spacing is 20.
        return metrics.descent - metrics.ascent;
    }

    public static float normalizeAngle(float angle) {
        // Adds 360 until the angle is non-negative, then wraps values of 360 and above. For
        // example, -725 becomes -365, then -5, then 355, and 725 becomes 5.
        while (angle < 0) {
            angle += 360;
        }
        return angle % 360f;
    }

    public static void getPosition(PointF2 center, float dist, float angle, PointF2 outputPoint) {
        // Angle 0 points along +x. Angle 90 points along +y, which is downward on screen: center
        // (10, 10), dist 5 and angle 90 give about (10, 15).
        outputPoint.x = (float)(center.x + dist * Math.cos(Math.toRadians((double) angle)));
        outputPoint.y = (float)(center.y + dist * Math.sin(Math.toRadians((double) angle)));
    }

    public static double nextUp(double d) {
        // Positive infinity has no larger double, so it is returned as is.
        if (d == Double.POSITIVE_INFINITY) {
            return d;
        } else {
            // Adding 0.0 turns -0.0 into +0.0. Stepping the raw bits by +1 for non-negative
            // values, or by -1 for negative values (which shrinks the magnitude), gives the next
            // larger double. From 0.0 this yields DOUBLE_EPSILON.
            d += 0.0d;
            return Double.longBitsToDouble(Double.doubleToRawLongBits(d) + (d >= 0.0 ? 1 : -1));
        }
    }

    /**
     * 返回string的像素长度，将measureText(String)的结果取整。
     * @param paint 画笔
     * @param text 文本
     * @return 文本的宽度
     */
    public static int getTextWidth(Paint paint, String text) {
        // The cast truncates, so a width of 12.7 becomes 12.
        return (int)paint.measureText(text);
    }

    /**
     * 以(x, y)为中心绘制指定宽高的Drawable。
     * @param c 画布
     * @param drawable 可绘制的图片
     * @param x 图像x坐标
     * @param y 图像y坐标
     * @param width 图像宽度
     * @param height 图像高度
     */
    public static void drawImage(Canvas c, Drawable drawable, int x, int y, int width, int height) {
        PointF2 drawOffset = PointF2.getInstance();
        // Integer division: with x = 100 and width 15, the offset is 100 - 7 = 93.
        drawOffset.x = x - width / 2;
        drawOffset.y = y - height / 2;

        drawable.copyBounds(drawableBounds);
        // Keeps the drawable's current left and top and sets only its size. A drawable whose
        // bounds start at (0, 0) therefore ends up centered on (x, y) after the translate.
        drawable.setBounds(drawableBounds.left, drawableBounds.top, (drawableBounds.left + width), (drawableBounds.top + height));
        // Saving and restoring to this count undoes the translate, so later drawing on the canvas
        // is not shifted.
        int saveId = c.save();
        c.translate(drawOffset.x, drawOffset.y);
        drawable.draw(c);
        c.restoreToCount(saveId);
    }

    /**
     * 按锚点和旋转角度绘制文本。
     * @param c 画布
     * @param text 文本
     * @param x 绘制x坐标
     * @param y 绘制y坐标
     * @param paint 画笔
     * @param anchor 锚点比例
     * @param angleDegrees 旋转角度
     */
    public static void drawRotatedText(Canvas c, String text, float x, float y, Paint paint, PointF2 anchor, float angleDegrees) {
        // The value returned is the font's recommended line spacing, used below as the text's line
        // height.
        float lineHeight = paint.getFontMetrics(drawFontMetrics);
        paint.getTextBounds(text, 0, text.length(), textDrawBounds);
        float drawOffsetX = 0f - textDrawBounds.left;
        // These offsets put the left glyph edge at x and the ascent line at y, giving a top-left
        // origin that the anchor then shifts.
        float drawOffsetY = -drawFontMetrics.ascent + 0f;

        Paint.Align originalTextAlign = paint.getTextAlign();
        // Alignment is forced to LEFT because the offsets assume left-aligned drawing. The
        // original alignment is restored at the end.
        paint.setTextAlign(Paint.Align.LEFT);

        if (angleDegrees != 0f) {
            // Centers the text on the origin, so the rotation below turns it around (x, y).
            float textX = drawOffsetX - textDrawBounds.width() * 0.5f;
            float textY = drawOffsetY - lineHeight * 0.5f;

            // 锚点不在中心时，按旋转后的尺寸移动绘制位置
            if (anchor.x != 0.5f || anchor.y != 0.5f) {
                // Anchor (0, 0) with a rotated size of 40 by 20 moves the center by +20 in x and
                // +10 in y, so the box's top-left lands on the given point.
                SizeF rotatedSize = getRotatedSizeDeg(textDrawBounds.width(), lineHeight, angleDegrees);
                x -= rotatedSize.width * (anchor.x - 0.5f);
                y -= rotatedSize.height * (anchor.y - 0.5f);
                SizeF.recycle(rotatedSize);
            }

            // save and restore keep the translate and rotate from affecting later drawing.
            c.save();
            c.translate(x, y);
            c.rotate(angleDegrees);
            c.drawText(text, textX, textY, paint);
            c.restore();
        } else {
            // Without rotation, the anchor scales the shift. Anchor (0.5, 1) with width 40 and
            // line height 20 moves the text 20 left and 20 up, centering it above y.
            if (anchor.x != 0f || anchor.y != 0f) {
                drawOffsetX -= textDrawBounds.width() * anchor.x;
                drawOffsetY -= lineHeight * anchor.y;
            }
            c.drawText(text, drawOffsetX + x, drawOffsetY + y, paint);
        }

        paint.setTextAlign(originalTextAlign);
    }

    /**
     * 将数字四舍五入到第一位有效数字。
     * 例如:
     * 输入        输出
     * 1234.0123    1000.0
     * 0.012631    0.01
     * 0.00238    0.002
     * 0.5141831    0.5
     * 0.7536    0.8
     * 0.003        0.003
     * @param number 输入值
     * @return 返回一个舍入后的值
     */
    public static float roundToSignificant(double number) {
        // 无法舍入的值返回0
        if (Double.isInfinite(number) || Double.isNaN(number) || number == 0.0) {
            return 0;
        }
        final int digit = 1;
        // The sign is dropped only for the logarithm, so negative inputs keep their sign. For
        // 1234.0123: log10 is about 3.09, ceil gives 4, place is -3 and exp is 0.001. round(1.234)
        // = 1, and 1 / 0.001 = 1000.
        int front = (int) Math.ceil((float) Math.log10(number < 0 ? -number : number));
        int place = digit - front;
        float exp = (float) Math.pow(10, place);
        return Math.round(number * exp) / exp;
    }

    /**
     * 根据值的精度返回要保留的小数位数。
     * @param perc 精度值
     * @return 返回要保留的小数位数
     */
    public static int getDecimalDigits(float perc) {
        // 获取值的粗略四舍五入精度
        float precision = roundToSignificant(perc);

        if (Float.isInfinite(precision)) {
            return 0;
        }

        // 在有效位数基础上再加2位
        int digits = (int) Math.ceil(-Math.log10(precision)) + 2;
        return digits;
    }

    /**
     * @return 返回SDK版本
     */
    public static int getSdkInt() {
        return android.os.Build.VERSION.SDK_INT;
    }

    /**
     * 根据以角度表示的rotation旋转，获取SizeF对象
     * @param width 图形的宽度
     * @param height 图形的高度
     * @param rotation 图形的旋转度
     * @return 返回SizeF对象
     */
    public static SizeF getRotatedSizeDeg(float width, float height, float rotation) {
        // The factor is π/180, converting degrees to radians.
        return getRotatedSize(width, height, rotation * 0.017453292F);
    }

    /**
     * 根据以弧度表示的rotation旋转，获取SizeF对象
     * @param width 图形的宽度
     * @param height 图形的高度
     * @param rotation 图形的旋转度
     * @return 返回SizeF对象
     */
    public static SizeF getRotatedSize(float width, float height, float rotation) {
        // Bounding box of the rotated rectangle: 40 by 20 at 90 degrees gives about 20 by 40. At
        // 45 degrees it gives about 42.4 by 42.4.
        float rotatedWidth = Math.abs(width * (float)Math.cos(rotation)) + Math.abs(height * (float)Math.sin(rotation));
        float rotatedHeight = Math.abs(width * (float)Math.sin(rotation)) + Math.abs(height * (float)Math.cos(rotation));
        return SizeF.getInstance(rotatedWidth, rotatedHeight);
    }

    /**
     * 初始化滑动速度和屏幕密度
     * @param context 上下文
     */
    public static void initialize(Context context) {
        if (context == null) {
            // With no context, the static getters give values not scaled for the screen, and
            // displayMetrics stays as it was.
            minimumFlingVelocity = ViewConfiguration.getMinimumFlingVelocity();
            maximumFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();
        } else {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
            maximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
            displayMetrics = context.getResources().getDisplayMetrics();
        }
    }

    /**
     * 请求在下一动画帧重绘视图
     * @param view 图形对象
     */
    @SuppressLint("NewApi")
    public static void postInvalidate(View view) {
        // postInvalidateOnAnimation exists from API 16. Older systems instead redraw after a 10 ms
        // delay.
        if (ChartUtils.getSdkInt() >= 16) {
            view.postInvalidateOnAnimation();
        } else {
            view.postInvalidateDelayed(10);
        }
    }

    /**
     * 若其他触点的速度方向与当前触点相反，则清除速度追踪
     * @param event 事件对象
     * @param tracker 速度追踪器
     */
    public static void clearOpposingVelocity(MotionEvent event, VelocityTracker tracker) {
        // Units of 1000 give pixels per second, capped at the current maximum fling velocity.
        tracker.computeCurrentVelocity(1000, maximumFlingVelocity);

        final int indexPointer = event.getActionIndex();
        final int activePointer = event.getPointerId(indexPointer);
        final float activeXVelocity = tracker.getXVelocity(activePointer);
        final float activeYVelocity = tracker.getYVelocity(activePointer);

        final int count = event.getPointerCount();
        for (int i = 0; i < count; i++) {
            if (i != indexPointer) {
                int pointer = event.getPointerId(i);
                // A negative dot product means the other pointer moves more than 90 degrees away
                // from the active one. For example, (100, 0) and (-50, 10) give -5000, which
                // clears the tracker. The first such pointer ends the check.
                if ((activeXVelocity * tracker.getXVelocity(pointer)
                        + activeYVelocity * tracker.getYVelocity(pointer)) < 0) {
                    tracker.clear();
                    return;
                }
            }
        }
    }

    /**
     * Every caller receives the same shared formatter instance.
     */
    public static ValueFormatter getDefaultValueFormatter() {
        return defaultValueFormatter;
    }

}
