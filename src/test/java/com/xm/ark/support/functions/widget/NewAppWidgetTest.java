package com.xm.ark.support.functions.widget;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.xm.ark.support.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The coin widget lays out its default view when placed.
 */
@RunWith(RobolectricTestRunner.class)
public class NewAppWidgetTest {

    @Test
    public void placedWidgetShowsItsView() {
        Context context = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int id = shadowOf(manager).createWidget(NewAppWidget.class, R.layout.new_app_widget);
        assertNotNull(shadowOf(manager).getViewFor(id));
    }
}
