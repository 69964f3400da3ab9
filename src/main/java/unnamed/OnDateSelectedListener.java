/*
 * The single callback receives the chosen date and the view involved.
 */
package unnamed;

import android.view.View;

import java.util.Date;

/**
 * 日期选择器选中回调
 */
public interface OnDateSelectedListener {
    void onDateSelected(Date date, View v);
}
