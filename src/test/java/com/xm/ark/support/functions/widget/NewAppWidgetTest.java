/*
 * Creates a NewAppWidget instance through the shadow AppWidgetManager and checks that the view now
 * shown for it has an ImageView as its first child.
 */
package com.xm.ark.support.functions.widget;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.xm.ark.support.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The coin widget lays out its default view when placed (no widget view generator is set; the
 * custom layout's name is a hidden string, so the default layout is taken).
 */
@RunWith(RobolectricTestRunner.class)
public class NewAppWidgetTest {

    @Test
    public void placedWidgetShowsTheDefaultCoinView() {
        AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        // placed with another layout (the empty widget's text): the widget's update replaces it
        int id = shadowOf(manager).createWidget(NewAppWidget.class, R.layout.empty_widget);
        // The cast requires the root of that view to be a ViewGroup with at least one child; only
        // the first child's type is checked.
        assertTrue(((ViewGroup) shadowOf(manager).getViewFor(id)).getChildAt(0) instanceof ImageView);
    }
}
