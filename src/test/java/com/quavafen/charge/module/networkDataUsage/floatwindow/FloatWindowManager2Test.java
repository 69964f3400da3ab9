/*
 * Shows a sized TextView through the FloatWindowManager2 singleton and checks the window layout
 * parameters it builds. The window must be an application overlay anchored top-start at the given
 * x and y, with the item's width. The item is removed at the end because INSTANCE holds it as its
 * current item.
 */
package com.quavafen.charge.module.networkDataUsage.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowManager2Test {

    @Test
    public void showPlacesTheItemAsAnOverlayAtTheGivenPosition() {
        Context context = RuntimeEnvironment.getApplication();
        FloatWindowManager2.FloatItem item = new FloatWindowManager2.FloatItem(new TextView(context));
        item.setWidth(120);
        item.setHeight(80);

        // The numbers after the item are x = 20 and y = 300, as the params assertions below show;
        // the three flags and the null are passed as given.
        FloatWindowManager2.INSTANCE.show(context, "traffic", item, 20, 300, true, true, false, null);

        assertSame(item, FloatWindowManager2.INSTANCE.getCurrentItem());
        WindowManager.LayoutParams params = item.getLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
        assertEquals(Gravity.TOP | Gravity.START, params.gravity);
        assertEquals(20, params.x);
        assertEquals(300, params.y);
        assertEquals(120, params.width);
        FloatWindowManager2.INSTANCE.removeItem(item);
    }
}
