/*
 * Wraps the platform DatePickerDialog. build reads the current time once and opens the dialog on
 * today's date. On confirmation it merges the picked fields with today's according to type and
 * calls the listener with the result.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;

import java.util.Calendar;

/**
 * 日期选择器：setType 的六项依次为年、月、日、时、分、秒是否可选；
 * build 得到一个以今天为初值的日期弹窗，选定后回调所选日期
 */
public class DatePickerBuilder {

    private final Context context;
    private final OnDateSelectedListener listener;
    private boolean[] type = {true, true, true, false, false, false};

    public DatePickerBuilder(Context context, OnDateSelectedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * The array must hold at least three entries, because build reads indexes 0 to 2.
     */
    public DatePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public boolean[] getType() {
        return type;
    }

    public DatePickerDialog build() {
        Calendar now = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, null,
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        dialog.setOnDateSetListener((view, year, month, dayOfMonth) -> {
            Calendar selected = Calendar.getInstance();
            // clear() zeroes the time fields, so the Date handed to the listener is midnight of
            // the chosen day, not the current time of day.
            selected.clear();
            // A false flag keeps today's value for that field. With type {true, false, true},
            // picking day 15 of another month gives day 15 of the current month in the picked
            // year. Months are zero-based, as in Calendar.
            selected.set(type[0] ? year : now.get(Calendar.YEAR),
                    type[1] ? month : now.get(Calendar.MONTH),
                    type[2] ? dayOfMonth : now.get(Calendar.DAY_OF_MONTH));
            if (listener != null) {
                listener.onDateSelected(selected.getTime(), (View) view);
            }
        });
        return dialog;
    }
}
