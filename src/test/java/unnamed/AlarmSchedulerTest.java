package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {

    /** A one-shot alarm calls back once; a later firing of its action finds no task left. */
    @Test
    public void oneShotAlarmCallsBackOnce() {
        Context app = RuntimeEnvironment.getApplication();
        // the alarm service's name is a hidden string here, so hand the alarm service for it
        Context context = new ContextWrapper(app) {
            @Override
            public Object getSystemService(String name) {
                return super.getSystemService(Context.ALARM_SERVICE);
            }
        };
        AlarmScheduler scheduler = new AlarmScheduler(context, "test.alarm");
        List<Integer> heard = new ArrayList<>();
        scheduler.scheduleAlarm(7, 1000, 0, false, heard::add);

        for (int i = 0; i < 2; i++) {
            app.sendBroadcast(new Intent("test.alarm").putExtra("", 7));
            ShadowLooper.idleMainLooper();
        }

        assertEquals(List.of(7), heard);
    }
}
