/*
 * Receives loading and error state changes, as ints, from a content page.
 */
package com.xm.ark.content.base;

/**
 * 内容页的加载/出错状态回调（0 显示，其它隐藏）
 */
public interface IPluginViewState {
    void changeLoading(int state);

    void changeError(int state);
}
