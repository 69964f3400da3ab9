/*
 * Chooses a status code, 1 or 2, for DeviceActivateManager.scheduleStatusHandle, based on the app
 * channel, the OS version, whether one runtime permission is already granted, and whether a
 * request was already made within the last day. When a request is due, it saves the current time
 * to shared preferences, starts the request through PermissionUtils in a full-screen helper
 * activity, and opens PermissionStatementActivity two seconds later. In that case the status is
 * reported later, from the permission callback. The time of the last request is loaded once, when
 * the singleton is built, so the one-day limit still applies after the process restarts.
 */
package com.xm.ark.standard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.xm.ark.adcore.core.AdSdkFacade;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.deviceActivate.DeviceActivateManager;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

public class PermissionRequester {

    /**
     * Created on the first call to getInstance and reused after that.
     */
    private static PermissionRequester instance;
    private static final String label = StringDecoder.decode("");

    /**
     * 上一次申请权限的时间
     */
    private long lastRequestTime = 0;
    // 一天的毫秒数
    private static final long ONE_DAY_TIME = 3600 * 24 * 1000;

    /**
     * Reads the saved request time, so the 24-hour window also counts requests made in an earlier
     * process.
     */
    private PermissionRequester() {
        SharePrefenceUtils sp = new SharePrefenceUtils(AdSdkFacade.getApplication(), StringDecoder.decode(""));
        lastRequestTime = sp.getLong(StringDecoder.decode(""));
    }

    /**
     * Updates the in-memory time and the stored time together, so the next check in this process
     * and the first check after a restart both see the same value.
     */
    private void recordRequestTime() {
        this.lastRequestTime = System.currentTimeMillis();
        SharePrefenceUtils sp = new SharePrefenceUtils(AdSdkFacade.getApplication(), StringDecoder.decode(""));
        sp.putLong(StringDecoder.decode(""),
                lastRequestTime);
    }


    /**
     * The first call builds the instance, which reads preferences through
     * AdSdkFacade.getApplication(), so the application has to be available by then.
     */
    public static PermissionRequester getInstance() {
        if (instance == null) {
            synchronized (PermissionRequester.class) {
                if (instance == null) {
                    instance = new PermissionRequester();
                }
            }
        }
        return instance;
    }

    /**
     * 申请权限
     */
    public void requestPermission(Context context) {
        String channel = AdSdkFacade.getChannel(context);

        // A matching channel skips every later check and reports status 1 straight away.
        if(StringDecoder.decode("").equals(channel)) {
            DeviceActivateManager.getInstance().scheduleStatusHandle(1);
            return;
        }
        int SDK_INT = Build.VERSION.SDK_INT;
        boolean isPermissionGranted = false;
        // Below API 23 there are no runtime permissions to request, so the code reports 1 without
        // checking.
        if (SDK_INT < Build.VERSION_CODES.M) {
            // 6.0 以下不需要申请权限
            StringDecoder.decode("");
            DeviceActivateManager.getInstance().scheduleStatusHandle(1);
            return;
        }

        // On API 29 and above the code reports 2 without checking or requesting the permission.
        if (SDK_INT >= Build.VERSION_CODES.Q) {
            StringDecoder.decode("");
            DeviceActivateManager.getInstance().scheduleStatusHandle(2);
            return;
        }

        int result = ContextCompat.checkSelfPermission(context,
                StringDecoder.decode(""));
        if (result == PackageManager.PERMISSION_GRANTED) {
            isPermissionGranted = true;
        }

        if (isPermissionGranted) {
            StringDecoder.decode("");
            DeviceActivateManager.getInstance().scheduleStatusHandle(1);
            return;
        }

        // A time of zero means no request has been recorded. Example: if the last request was one
        // hour ago, 3,600,000 ms is less than the 86,400,000 ms in a day, so the code reports 2
        // without asking again.
        if (lastRequestTime != 0 && System.currentTimeMillis() - lastRequestTime < ONE_DAY_TIME) {
            StringDecoder.decode("");
            DeviceActivateManager.getInstance().scheduleStatusHandle(2);
            return;
        }
        //开始申请权限
        StringDecoder.decode("");
        // The time is saved before the request starts, so a request that the user never answers
        // still counts toward the one-day limit.
        recordRequestTime();
        PermissionUtils.permission(StringDecoder.decode(""))
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(UtilsTransActivity activity, ShouldRequest shouldRequest) {
                        // Continues the request at once when a rationale is due, without showing
                        // any explanation first.
                        shouldRequest.again(true);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        DeviceActivateManager.getInstance().scheduleStatusHandle(1);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        DeviceActivateManager.getInstance().scheduleStatusHandle(2);
                    }
                }).theme(new PermissionUtils.ThemeCallback() {
            @Override
            public void onActivityCreate(Activity activity) {
                // Makes the helper activity that PermissionUtils uses for the request full screen.
                ScreenUtils.setFullScreen(activity);
            }
        }).request();

        // After 2000 ms on a worker thread, the statement activity starts. FLAG_ACTIVITY_NEW_TASK
        // is added because the given context is not required to be an Activity.
        ThreadUtils.runInGlobalWorkThreadDelay(()->{
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, PermissionStatementActivity.class);
            context.startActivity(intent);
        },2000L);
    }
}
