/*
 * Collects debug groups and opens DebugPanelActivity to show them. show stores the panel in a
 * static field that the activity reads in onCreate, so whichever panel was shown last is the one
 * displayed.
 */
package com.xm.ark.debugtools;

import android.content.Context;
import android.content.Intent;

import com.xm.ark.debugtools.model.DebugModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 一页调试面板：若干调试分组，show 时由 DebugPanelActivity 展示
 */
public class DebugPanel {

    /**
     * Holds one panel at a time and keeps it, with its models, until the next show replaces it.
     */
    private static DebugPanel sShowing;

    private final Context mContext;
    private final List<DebugModel> mModels = new ArrayList<>();

    DebugPanel(Context context) {
        // Stores the application context so no Activity is held. Because of that, show has to
        // start the activity with NEW_TASK.
        mContext = context.getApplicationContext();
    }

    public DebugPanel appendDebugModel(DebugModel model) {
        if (model != null) {
            mModels.add(model);
        }
        return this;
    }

    /**
     * 面板只展示这一个分组
     */
    public DebugPanel setModel(DebugModel model) {
        mModels.clear();
        return appendDebugModel(model);
    }

    public List<DebugModel> getModels() {
        // Read-only view, so the activity cannot change the panel's list.
        return Collections.unmodifiableList(mModels);
    }

    public void show() {
        sShowing = this;
        Intent intent = new Intent(mContext, DebugPanelActivity.class);
        // Starting an activity from a non-Activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    static DebugPanel getShowing() {
        return sShowing;
    }
}
