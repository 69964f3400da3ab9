/*
 * A widget callback that can also build the widget's RemoteViews.
 */
package com.xm.ark.support.functions.widget;

import android.content.Context;
import android.widget.RemoteViews;

/**
 * 生成小部件的界面
 */
public interface IWidgetViewGenerator extends IWidgetCallback {
    RemoteViews generateWidgetView(Context context);
}
