/*
 * Persists the widget prompt's state in one SharePrefenceUtils store, holding boolean flags and
 * day-of-year stamps that limit actions to once per day. Callers read through the is… methods and
 * write through the set, mark, record and clear methods. WidgetGuideDialog calls markDismissed
 * when its checkbox is ticked.
 */
package com.xm.ark.support.functions.widget;

import android.content.Context;

import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.Calendar;

class WidgetSpUtil {
    private SharePrefenceUtils sp;
    private static WidgetSpUtil instance;

    private WidgetSpUtil(Context context) {
        sp = new SharePrefenceUtils(context, StringDecoder.decode(""));
    }

    /**
     * Created lazily from the first context passed; later calls return that same instance and
     * ignore their context argument.
     */
    public static WidgetSpUtil getInstance(Context context) {
        if (instance == null) {
            instance = new WidgetSpUtil(context);
        }
        return instance;
    }

    boolean isCheckedToday() {
        // Day-of-year runs from 1 to 366 in the default time zone. Only this number is stored and
        // compared, so a stamp of 45 matches day 45 of any year.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        return sp.getInt(StringDecoder.decode("")) == day;
    }

    boolean isFlagSet() {
        return sp.getBoolean(StringDecoder.decode(""), false);
    }

    void recordToday() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        sp.putInt(StringDecoder.decode(""), day);
    }

    boolean isGuideEnabled() {
        // Defaults to true when nothing is stored, while every other boolean read here defaults to
        // false.
        return sp.getBoolean(StringDecoder.decode(""), true);
    }

    boolean isDialogShown() {
        return sp.getBoolean(StringDecoder.decode(""), false);
    }

    void setFlag(boolean flag) {
        sp.putBoolean(StringDecoder.decode(""), flag);
    }

    boolean isShownToday() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // Compares the stored stamp with the current day-of-year in the same way as
        // isCheckedToday.
        return sp.getInt(StringDecoder.decode("")) == day;
    }

    void markToday() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        sp.putInt(StringDecoder.decode(""), day);
    }

    void clearShown() {
        sp.putBoolean(StringDecoder.decode(""), false);
    }

    void markShown() {
        sp.putBoolean(StringDecoder.decode(""), true);
    }

    void setGuideEnabled(boolean enable) {
        sp.putBoolean(StringDecoder.decode(""), enable);
    }

    boolean isPrefFlagSet() {
        return sp.getBoolean(StringDecoder.decode(""), false);
    }

    /**
     * This method only ever writes true.
     */
    void markDismissed() {
        sp.putBoolean(StringDecoder.decode(""), true);
    }
}
