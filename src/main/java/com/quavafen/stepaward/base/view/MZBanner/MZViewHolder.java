package com.quavafen.stepaward.base.view.MZBanner;

import android.content.Context;
import android.view.View;

/**
 * 创建ViewHolder和处理绑定
 *
 * @param <T>
 */
public interface MZViewHolder<T> {
    /**
     * 创建View
     *
     * @param context
     * @return
     */
    View createView(Context context);

    /**
     * 绑定View
     *
     * @param context
     * @param position
     * @param data
     */
    void onBind(Context context, int position, T data);
}
