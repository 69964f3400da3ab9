package com.xm.ark.base.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.step_obraren.StringDecoder;

import java.util.Calendar;

public class ActivityUtils {

    //处理对不同的os的兼容
    public static void adapterOs(Intent intent) {
        String mAndroid = Build.MANUFACTURER;

        if (StringDecoder.decode("").equalsIgnoreCase(mAndroid)) {
            try {
                intent.getClass().getDeclaredMethod(StringDecoder.decode(""), int.class).invoke(intent, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (StringDecoder.decode("").equalsIgnoreCase(mAndroid)) {
            try {
                intent.getClass().getDeclaredMethod(StringDecoder.decode(""), boolean.class).invoke(intent, true);
                intent.getClass().getDeclaredMethod(StringDecoder.decode(""), boolean.class).invoke(intent, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void startActivityByAlarm(Context context, Intent intent0) {
        int TIMER_INTERVAL = 10104;
        adapterOs(intent0);
        PushAutoTrackHelper.hookIntentGetActivity(context, TIMER_INTERVAL, intent0, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, TIMER_INTERVAL, intent0, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, TIMER_INTERVAL, intent0, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager mAlarmManager = (AlarmManager) context.getSystemService(StringDecoder.decode(""));
        long firstime = Calendar.getInstance().getTimeInMillis();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mAlarmManager.setExact(AlarmManager.RTC_WAKEUP, firstime, pendingIntent);
        } else {
            mAlarmManager.set(AlarmManager.RTC_WAKEUP, firstime, pendingIntent);
        }
    }
}
