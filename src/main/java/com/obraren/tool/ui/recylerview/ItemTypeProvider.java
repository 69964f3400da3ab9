package com.obraren.tool.ui.recylerview;

/**
 * 项类型提供者.
 *
 */
public interface ItemTypeProvider {

    /**
     * 获取该项类型;
     *
     * @return 项类型.
     */
    int getItemType();
}
