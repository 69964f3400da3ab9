/*
 * One debug group: a title, an optional click action, and an ordered item list filled by chained
 * appendItem calls. With an action, the panel makes the title clickable; without one, the group
 * only lists its items.
 */
package com.xm.ark.debugtools.model;

import android.content.Context;

import com.xm.ark.debugtools.model.subitem.DebugModelItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 一组调试项：标题加若干条目，或一个点击即执行的入口
 */
public class DebugModel {

    private final String mTitle;
    private final Runnable mAction;
    private final List<DebugModelItem> mItems = new ArrayList<>();

    private DebugModel(String title, Runnable action) {
        mTitle = title;
        mAction = action;
    }

    /**
     * The context argument is not used. The two factories differ only in whether an action is
     * stored.
     */
    public static DebugModel newDebugModel(Context context, String title) {
        return new DebugModel(title, null);
    }

    public static DebugModel newDebugModel(Context context, String title, Runnable onClick) {
        return new DebugModel(title, onClick);
    }

    public DebugModel appendItem(DebugModelItem item) {
        // Null items are dropped, so the activity can iterate the list without checks.
        if (item != null) {
            mItems.add(item);
        }
        return this;
    }

    public String getTitle() {
        return mTitle;
    }

    public Runnable getAction() {
        return mAction;
    }

    public List<DebugModelItem> getItems() {
        return Collections.unmodifiableList(mItems);
    }
}
