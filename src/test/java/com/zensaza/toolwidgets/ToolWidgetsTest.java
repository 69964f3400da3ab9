/*
 * Exercises the desktop widget code through Robolectric's ShadowAppWidgetManager, which creates
 * and binds widgets without a launcher. One test also swaps ContentSdk's static contentApi field
 * for a stub and then puts the original back. The tests read a widget's rendered view, wait for a
 * pin callback by polling the main looper, record which channel a news load asks for, and check
 * whether a widget counts as added when pinning is not supported.
 */
package com.zensaza.toolwidgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obraren.tool.network.NetworkManager;
import com.xm.ark.content.ContentApi;
import com.xm.ark.content.ContentSdk;
import com.xm.ark.content.base.info.InfoLoader;
import com.xm.ark.content.base.info.InfoNativeListener;
import com.xm.ark.content.base.info.InfoParams;
import com.zensaza.toolwidgets.manager.NewsWidgetManager;
import com.zensaza.toolwidgets.manager.ToolWidgetManager;
import com.zensaza.toolwidgets.widgets.NewsStepWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The desktop widgets: the news widget with no news loaded, and the pin guide with no server.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolWidgetsTest {

    @Test
    public void newsWidgetShowsThatNoNewsIsLoaded() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Returns the new widget's id, which is then used to read back the view it rendered.
        int id = widgets.createWidget(NewsStepWidget.class, R.layout.layout_tool_widget);

        View view = widgets.getViewFor(id);
        // With no news loaded, the widget's text holds the empty-news string from resources.
        assertEquals(app.getString(R.string.tool_widget_news_empty),
                ((TextView) view.findViewById(R.id.tool_widget_text)).getText().toString());
    }

    @Test
    public void pinGuideEndsThroughItsCallbackWhenTheAgreementConfigFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The network client is created before the pin flow, so the flow's config request has a
        // client to go through.
        NetworkManager.createClient(app);
        Robolectric.buildActivity(android.app.Activity.class).setup(); // the app is in the foreground
        AtomicBoolean ended = new AtomicBoolean();

        // The callback returns Unit because, seen from Java, it is a Kotlin function type.
        new ToolWidgetManager().pinStepWidget(app, true, () -> {
            ended.set(true);
            return kotlin.Unit.INSTANCE;
        });
        // Tries up to 100 times at 20 ms each, about 2 seconds. This gives the failed request time
        // to come back, and idling runs the callbacks posted to the main looper.
        for (int i = 0; i < 100 && !ended.get(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails if the callback did not fire within that time.
        assertTrue(ended.get());
    }

    @Test
    public void newsLoadTakesTheDefaultCategoryWhenTheContentSdkOffersNone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Sets up a launcher that can pin and a news widget bound under id 1 before the load.
        widgets.setRequestPinAppWidgetSupported(true);
        widgets.bindAppWidgetId(1, new ComponentName(app, NewsStepWidget.class));
        List<String> asked = new ArrayList<>();
        Field api = ContentSdk.class.getDeclaredField("contentApi");
        api.setAccessible(true);
        // Keeps the real contentApi so the finally block can restore it and leave later tests with
        // the original.
        Object kept = api.get(null);
        // the content SDK offers an empty category list
        api.set(null, new ContentApi.NoOpContentApi() {
            @Override
            public void load(Context context, InfoParams params) {
                // The stub answers at once, on the calling thread, with a loader that records each
                // channel id and an empty category list. So asked is already filled when
                // fetchNewData returns, without idling the looper.
                params.getListener().onLoaded(new InfoLoader.SimpleLoader() {
                    @Override
                    public void loadData(String channelId, InfoNativeListener listener) {
                        asked.add(channelId);
                    }
                }, Collections.emptyList());
            }
        });
        try {
            NewsWidgetManager.INSTANCE.fetchNewData(app);
        } finally {
            // Restored even if the load throws.
            api.set(null, kept);
        }
        // the default category (a hidden string)
        assertEquals(Collections.singletonList(""), asked);
    }

    @Test
    public void aNewsWidgetAddedByHandCountsOnALauncherThatCannotPin() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Pinning is unsupported here, yet a news widget bound under id 1 must still be reported
        // as added.
        widgets.setRequestPinAppWidgetSupported(false);
        widgets.bindAppWidgetId(1, new ComponentName(app, NewsStepWidget.class));
        assertTrue(NewsWidgetManager.INSTANCE.isWidgetAdded(app, NewsStepWidget.class));
    }
}
