package com.quavafen.stepaward.module.wallpaper;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.blankj.utilcode.util.ScreenUtils;
import com.obraren.step_obraren.StringDecoder;

import java.util.List;

public class WallpaperCache {

    private Bitmap bitmap;

    private int screenWidth;

    private int screenHeight;

    private boolean pendingFront; // 将应用拉起到前台的标志

    public static WallpaperCache getInstance(){
        return SingletonHolder.INSTANCE;
    }

    private WallpaperCache(){
        screenWidth = ScreenUtils.getScreenWidth();
        screenHeight = ScreenUtils.getScreenHeight();
    }

    public static void bringAppToFront(Context ctx) {
        String packageName = ctx.getPackageName();
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(StringDecoder.decode(""));
        List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(200);
        for (ActivityManager.RunningTaskInfo task : runningTasks) {
            String basePackage = task.baseActivity.getPackageName();
            if (basePackage.equals(packageName)) {
                int id = task.id;
                activityManager.moveTaskToFront(id, 0);
                activityManager.moveTaskToFront(id, 0);
                activityManager.moveTaskToFront(id, 0);
                activityManager.moveTaskToFront(id, 0);
                break;
            }
        }
    }

    public Bitmap getBitmap(){
        return bitmap;
    }

    public void bringToFrontIfPending(Context context) {
        if (pendingFront) {
            pendingFront = false;
            WallpaperCache.bringAppToFront(context);
        }
    }

    private static class SingletonHolder {
        private static final WallpaperCache INSTANCE = new WallpaperCache();
    }
}
