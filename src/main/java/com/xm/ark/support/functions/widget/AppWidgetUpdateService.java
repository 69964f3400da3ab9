/*
 * Refreshes every NewAppWidget instance every 3 seconds while the service runs, using a Handler
 * message that re-posts itself. The loop starts in onCreate and stops in onDestroy when the
 * pending message is removed. Each start command reads a widget type, target activity name and
 * launch flag from the extras and sends 1x1 and 3x1 clicks to handlers that record a statistics
 * pair and log.
 */
package com.xm.ark.support.functions.widget;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xm.ark.statistics.StatisticsManager;
import com.obraren.step_obraren.StringDecoder;

public class AppWidgetUpdateService extends Service {
    /**
     * Extra keys and type values that senders of the start intent must use; the type is compared
     * with equals.
     */
    public static final String EXTRA_TYPE = StringDecoder.decode("");
    public static final String EXTRA_TARGET_ACTIVITY_FULL_NAME = StringDecoder.decode("");
    public static final String EXTRA_START_DEFAULT_LAUNCH_ACTIVITY = StringDecoder.decode("");
    public static final String TYPE_3X1_CLICK = StringDecoder.decode("");
    public static final String TYPE_1X1_CLICK = StringDecoder.decode("");

    /**
     * Message 1 refreshes all widgets and then schedules itself again 3000 ms later, so the loop
     * runs until the message is removed.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                NewAppWidget.updateAllWidgets(AppWidgetUpdateService.this);
                this.sendEmptyMessageDelayed(1, 3000);
            }
        }
    };

    private void onType3x1Click(String targetActivityFullName, boolean isStartDefault) {
        StatisticsManager.getInstance(this)
                .trackPair(StringDecoder.decode(""),
                        StringDecoder.decode(""));
        Logger.logInfo(NewAppWidget.TAG, StringDecoder.decode(""));
    }

    private void onType1x1Click(String targetActivityFullName, boolean isStartDefault) {
        StatisticsManager.getInstance(this)
                .trackPair(StringDecoder.decode(""),
                        StringDecoder.decode(""));
        Logger.logInfo(NewAppWidget.TAG, StringDecoder.decode(""));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Sends the first refresh at once; later ones come from the handler itself.
        refreshHandler.sendEmptyMessage(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StringDecoder.decode("");
        // Removing the pending message ends the self-rescheduling loop once the service is
        // destroyed.
        refreshHandler.removeMessages(1);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        StringDecoder.decode("");
        // A sticky restart delivers a null intent
        Bundle bundle = intent != null ? intent.getExtras() : null;
        // An intent without extras, or with a type matching neither constant, does nothing beyond
        // the refresh loop.
        if (bundle != null) {
            String widgetType = bundle.getString(EXTRA_TYPE);
            String targetActivityFullName = bundle.getString(EXTRA_TARGET_ACTIVITY_FULL_NAME);
            boolean isStartDefault = bundle.getBoolean(EXTRA_START_DEFAULT_LAUNCH_ACTIVITY, false);
            if (TYPE_1X1_CLICK.equals(widgetType)) {
                onType1x1Click(targetActivityFullName, isStartDefault);
            } else if (TYPE_3X1_CLICK.equals(widgetType)) {
                onType3x1Click(targetActivityFullName, isStartDefault);
            }
        }
        // Uses the superclass's default restart mode.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns no binder, so the service can only be started, not bound.
        return null;
    }


}
