/*
 * A content page that accepts an IPluginViewState to report its loading state to.
 */
package com.xm.ark.content.base;

/**
 * 能把加载/出错状态交给宿主显示的内容页
 */
public interface IPluginWithViewState {
    void setLoading(IPluginViewState state);
}
