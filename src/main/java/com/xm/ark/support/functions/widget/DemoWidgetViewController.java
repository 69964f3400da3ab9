/*
 * Supplies one lazily created, process-wide widget controller that fills a fixed two-part layout
 * into RemoteViews: two titles, two icons, two temperature and weather pairs, and an air line.
 * getGenerator and getWidgetUpdater both return the same singleton. updateWidget stores a
 * WidgetData built with Builder and then calls notifyWidgetDataChange; bindViews later copies the
 * stored data into the views. If bindViews runs before any update, it falls back to defaults from
 * buildWidgetData. The stored data is shared mutable state on the singleton, and each update
 * replaces it whole.
 */
package com.xm.ark.support.functions.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.widget.RemoteViews;

import com.xm.ark.support.R;
import com.obraren.step_obraren.StringDecoder;

/**
 * 这是一个 widget 显示类的示例
 *
 */
@Deprecated
public class DemoWidgetViewController extends BaseWidgetView {

    /**
     * Created on the first getInstance call; because the field is static, it is then kept for the
     * life of the process.
     */
    private static DemoWidgetViewController instance;
    /**
     * Always the application context (see getInstance), so the singleton does not hold on to
     * whatever Activity or other context first reached it.
     */
    private Context context;
    /**
     * Holds the last object passed to updateWidget. It is null until then, and in that case
     * bindViews builds default data.
     */
    private WidgetData widgetData;

    private DemoWidgetViewController(Context context) {
        this.context = context;
    }

    public static IWidgetViewGenerator getGenerator(Context context) {
        return getInstance(context);
    }

    public static IWidgetUpdater getWidgetUpdater(Context context) {
        return getInstance(context);
    }

    /**
     * Both public accessors come through here, so the generator and the updater are one object.
     * Only the first caller's context is used, reduced to its application context.
     */
    private static BaseWidgetView getInstance(Context context) {
        if (instance == null) {
            instance = new DemoWidgetViewController(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Snapshot of the values the widget shows. Its constructor is private, so only Builder creates
     * it; the outer class reads its private fields directly because the class is nested.
     */
    public static class WidgetData {

        private String part1Text;

        private String part2Text;

        private String temp1Text;

        private String temp2Text;

        private String weather1Text;

        private String weather2Text;

        private String airText;

        /**
         * Drawable resource ids, handed to setImageViewResource for the two icon views.
         */
        private int icon1ResId;
        private int icon2ResId;

        private WidgetData(Builder builder) {
            this.part1Text = builder.part1Text;
            this.part2Text = builder.part2Text;
            this.temp1Text = builder.temp1Text;
            this.temp2Text = builder.temp2Text;
            this.weather1Text = builder.weather1Text;
            this.weather2Text = builder.weather2Text;
            this.airText = builder.airText;
            this.icon1ResId = builder.icon1ResId;
            this.icon2ResId = builder.icon2ResId;
        }
    }

    /**
     * Fallback data: the R.mipmap.energy_bottle and R.mipmap.icon_jindou icons, with every text
     * taken from a decoded string.
     */
    private WidgetData buildWidgetData() {
        return new Builder()
                .icon1Res(R.mipmap.energy_bottle)
                .icon2Res(R.mipmap.icon_jindou)
                .part1Title(StringDecoder.decode(""))
                .part2Title(StringDecoder.decode(""))
                .temp1(StringDecoder.decode(""))
                .temp2(StringDecoder.decode(""))
                .weather1(StringDecoder.decode(""))
                .weather2(StringDecoder.decode(""))
                .air(StringDecoder.decode(""))
                .build();
    }

    @Override
    protected void bindViews(RemoteViews views) {
        // 首先获取原始数据
        if (widgetData == null) {
            // 大部分情况下应该由更新数据来得到 widgetData 对象，这里是一个兜底操作
            widgetData = buildWidgetData();
        }

        // Each WidgetData field maps to exactly one view id in layout_cus_widget_2. Titles and
        // icons are set first, then the temperature and weather pair of each part, then the air
        // text.
        views.setTextViewText(R.id.tv_title_1, widgetData.part1Text);
        views.setTextViewText(R.id.tv_title_2, widgetData.part2Text);

        views.setImageViewResource(R.id.iv_part_1, widgetData.icon1ResId);
        views.setImageViewResource(R.id.iv_part_2, widgetData.icon2ResId);

        views.setTextViewText(R.id.tv_temp_1, widgetData.temp1Text);
        views.setTextViewText(R.id.tv_weather_1, widgetData.weather1Text);

        views.setTextViewText(R.id.tv_temp_2, widgetData.temp2Text);
        views.setTextViewText(R.id.tv_weather_2, widgetData.weather2Text);

        views.setTextViewText(R.id.tv_air, widgetData.airText);

        // demo 设置点击行为
        PendingIntent pendingIntent = generateDefaultClickPendingIntent(context);
        // The root frame fl_root takes the base class's default click PendingIntent, built from
        // the stored application context, so a tap anywhere on the widget fires it.
        views.setOnClickPendingIntent(R.id.fl_root, pendingIntent);
    }

    @Override
    protected int getLayoutRes() {
        // This layout must contain every view id that bindViews sets.
        return R.layout.layout_cus_widget_2;
    }

    @Override
    public void onDisable(Context context, int widgetType) {
        StringDecoder.decode("");
        String s = StringDecoder.decode("") + widgetType;
    }

    @Override
    public void onEnable(Context context, int widgetType) {
        StringDecoder.decode("");
        String s = StringDecoder.decode("") + widgetType;
    }

    /**
     * 用新的数据更新界面
     */
    @Override
    public void updateWidget(Object widgetData) {
        // The cast throws ClassCastException for any object that is not a WidgetData. The new data
        // is stored before the change is signalled, so the next bindViews reads it.
        this.widgetData = (WidgetData) widgetData;
        notifyWidgetDataChange(context);
    }

    /**
     * Every field starts as null or 0 until its setter runs. build copies the current values into
     * a new WidgetData, so setting values afterwards does not change WidgetData objects already
     * built.
     */
    public static final class Builder {
        private String part1Text;
        private String part2Text;
        private String temp1Text;
        private String temp2Text;
        private String weather1Text;
        private String weather2Text;
        private String airText;
        private int icon1ResId;
        private int icon2ResId;


        public Builder() {
        }

        public Builder air(String val) {
            airText = val;
            return this;
        }

        public WidgetData build() {
            return new WidgetData(this);
        }

        public Builder icon1Res(int val) {
            icon1ResId = val;
            return this;
        }

        public Builder icon2Res(int val) {
            icon2ResId = val;
            return this;
        }

        public Builder part1Title(String val) {
            part1Text = val;
            return this;
        }

        public Builder part2Title(String val) {
            part2Text = val;
            return this;
        }

        public Builder temp1(String val) {
            temp1Text = val;
            return this;
        }

        public Builder temp2(String val) {
            temp2Text = val;
            return this;
        }

        public Builder weather1(String val) {
            weather1Text = val;
            return this;
        }

        public Builder weather2(String val) {
            weather2Text = val;
            return this;
        }
    }
}
