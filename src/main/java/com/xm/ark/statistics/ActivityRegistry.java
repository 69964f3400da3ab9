/*
 * Keeps a process-wide set of activity class names that callers mark as valid, and checks a name
 * against that set. When the name is absent, it builds a localized message containing the name and
 * passes it to showMessage. A name must be registered before it is checked for the check to pass.
 */
package com.xm.ark.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.xm.ark.R;
import com.xm.ark.base.BaseApplicationProxy;

import java.util.HashSet;
import java.util.Set;

class ActivityRegistry {
    private static ActivityRegistry instance;
    private final Set<String> validActivities = new HashSet<>();

    private ActivityRegistry() {

    }

    static ActivityRegistry getInstance() {
        if (instance == null) {
            instance = new ActivityRegistry();
        }
        return instance;
    }

    /**
     * Null or empty names always count as unregistered, so checking them always builds the
     * message.
     */
    private boolean isRegistered(String activityClassName) {
        if (TextUtils.isEmpty(activityClassName)) {
            return false;
        }
        return validActivities.contains(activityClassName);
    }

    void checkActivity(String activityClassName) {
        Context context = BaseApplicationProxy.getContext();

        // 如果没有注册，给出提示
        if (!isRegistered(activityClassName)) {
            showMessage(context.getResources().getString(R.string.activity_show_invalid_activity, activityClassName));
        }
    }

    private void showMessage(String message) {
    }

    void registerActivity(String activityClassName) {
        validActivities.add(activityClassName);
    }
}
