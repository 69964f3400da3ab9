/*
 * Drives the FloatWindowManager2 singleton with a TextView item. show must make the item current
 * and lay it out as an application overlay anchored top-start at the given x and y. Each touch
 * release must report its height to the callback. The singleton keeps the shown item across tests,
 * so each test removes its item at the end.
 */
package com.quavafen.charge.module.networkDataUsage.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowManager2Test {

    @Test
    public void showPlacesTheItemAsAnOverlayAtTheGivenPosition() {
        Context context = RuntimeEnvironment.getApplication();
        FloatWindowManager2.FloatItem item = new FloatWindowManager2.FloatItem(new TextView(context));
        item.setWidth(120);
        item.setHeight(80);

        // Shows the item under the tag "traffic" at x 20 and y 300; the flags and the null
        // callback are passed as they stand.
        FloatWindowManager2.INSTANCE.show(context, "traffic", item, 20, 300, true, true, false, null);

        assertSame(item, FloatWindowManager2.INSTANCE.getCurrentItem());
        WindowManager.LayoutParams params = item.getLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
        // With top-start gravity, x and y count from the top-left corner, so params.x and params.y
        // must equal the given 20 and 300.
        assertEquals(Gravity.TOP | Gravity.START, params.gravity);
        assertEquals(20, params.x);
        assertEquals(300, params.y);
        assertEquals(120, params.width);
        FloatWindowManager2.INSTANCE.removeItem(item);
    }

    @Test
    public void eachReleaseReportsTheHeightWhereItWasReleased() {
        Context context = RuntimeEnvironment.getApplication();
        TextView view = new TextView(context);
        FloatWindowManager2.FloatItem item = new FloatWindowManager2.FloatItem(view);
        List<Integer> reportedY = new ArrayList<>();
        // The callback gets x, y and an offset. Only y is recorded, and the callback returns
        // Unit.INSTANCE because it is a Kotlin function type.
        FloatWindowManager2.INSTANCE.show(context, "traffic", item, 20, 300, true, true, false,
                (x, y, offset) -> {
                    reportedY.add(y);
                    return kotlin.Unit.INSTANCE;
                });

        for (int y : new int[]{400, 700}) {
            long now = SystemClock.uptimeMillis();
            // Presses at x 10 and releases at the same point 50 ms later, so the release height is
            // the same 400 or 700 as the press.
            FloatWindowManager2.INSTANCE.onTouch(view, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
            FloatWindowManager2.INSTANCE.onTouch(view, MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
            // Lets one simulated second pass on the main looper, so delayed work started by this
            // release finishes before the next press.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        // Two releases, at 400 and then 700, must give exactly two reports, in that order.
        assertEquals(List.of(400, 700), reportedY);
        FloatWindowManager2.INSTANCE.removeItem(item);
    }
}
