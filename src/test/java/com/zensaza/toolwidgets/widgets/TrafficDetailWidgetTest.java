/*
 * Checks that TrafficDetailWidget shows its red-packet area by default and hides it once
 * AppStateChecker.setNatureChannel(true) has been called before a widget is created.
 */
package com.zensaza.toolwidgets.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.view.View;

import com.zensaza.toolwidgets.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrafficDetailWidgetTest {

    @Test
    public void anAddedWidgetShowsItsRedPacketAreaUnlessTheChannelHidesIt() {
        AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        int id = shadowOf(manager).createWidget(TrafficDetailWidget.class, R.layout.layout_widget_traffic_use);
        View widget = shadowOf(manager).getViewFor(id);
        assertEquals(View.VISIBLE, widget.findViewById(R.id.widget_ll_red_packet).getVisibility());

        // Set before the second widget is created, since only widgets built afterwards see it; the
        // flag is not reset here.
        unnamed.AppStateChecker.setNatureChannel(true);
        int hidden = shadowOf(manager).createWidget(TrafficDetailWidget.class, R.layout.layout_widget_traffic_use);
        // The area becomes INVISIBLE rather than GONE, so it still takes up its space in the
        // layout.
        assertEquals(View.INVISIBLE, shadowOf(manager).getViewFor(hidden).findViewById(R.id.widget_ll_red_packet).getVisibility());
    }
}
