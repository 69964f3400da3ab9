/*
 * Factory interface whose single method returns a view holder of type VH.
 */
package com.quavafen.stepaward.base.view.MZBanner;

/**
 * 创建ViewHolder
 */
public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
