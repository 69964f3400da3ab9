/*
 * Takes the package name from the broadcast intent's data URI, where it is the scheme-specific
 * part (package:com.example.app gives com.example.app), and passes it to InstallReminderManager. A
 * null intent, null data or missing part is ignored.
 */
package com.xm.ark.adcore.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.xm.ark.adcore.installReminder.InstallReminderManager;

/**
 * Hears an app being installed and hands its package to the install reminder.
 */
public class AppInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        String packageName = data == null ? null : data.getSchemeSpecificPart();
        if (packageName != null) {
            InstallReminderManager.getInstance().handelAppInstall(packageName);
        }
    }
}
