/*
 * Refreshes a widget from untyped data; each implementation decides how to read it.
 */
package com.xm.ark.support.functions.widget;

/**
 * 用新数据刷新小部件
 */
public interface IWidgetUpdater {
    void updateWidget(Object widgetData);
}
