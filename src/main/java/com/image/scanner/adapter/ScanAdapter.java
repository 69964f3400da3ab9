/*
 * Row adapter for a list of ScanItem. BaseQuickAdapter inflates R.layout.item_scan for each row
 * and calls convert to fill in the icon, title and description.
 */
package com.image.scanner.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.image.scanner.R;
import com.image.scanner.bean.ScanItem;

import java.util.List;

/**
 * 识物类型列表：图标、名称、说明
 */
public class ScanAdapter extends BaseQuickAdapter<ScanItem, BaseViewHolder> {

    public ScanAdapter(List<ScanItem> data) {
        super(R.layout.item_scan, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScanItem item) {
        // Each setter returns the holder, so the three bindings chain.
        helper.setImageResource(R.id.iv_icon, item.getIcon())
                .setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_desc, item.getDescription());
    }
}
