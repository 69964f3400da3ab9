/*
 * Shows the layout as a full-width strip at the top of the screen whose window is set up to let
 * touches pass through to whatever lies behind it. When an ACTION_OUTSIDE event reaches
 * dispatchTouchEvent, the activity finishes.
 */
package com.xm.ark.standard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xm.ark.R;
import com.obraren.step_obraren.StringDecoder;

public class PermissionStatementActivity extends Activity {
    private static final String label = StringDecoder.decode("");

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // ACTION_OUTSIDE is only reported because FLAG_WATCH_OUTSIDE_TOUCH is set in onCreate. The
        // event is still passed to super after finish() is called.
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            finish();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_NOT_TOUCH_MODAL lets touches outside the window reach the windows behind it, and
        // FLAG_NOT_TOUCHABLE keeps the window itself from taking touch input.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Places the window at the top center, as wide as the screen and as tall as its content.
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        setContentView(R.layout.sceneadsdk_permission_statement);
    }

    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes each new intent to the analytics helper after the normal handling.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}
