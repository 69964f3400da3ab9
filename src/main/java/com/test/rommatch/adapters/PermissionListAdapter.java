/*
 * Binds each AutoPermission to one list row, showing its icon, its title and a state image chosen
 * by whether it is enabled. The row layout and both state images come from PermissionResources,
 * keyed by the fallback code of the RomPermissionManager singleton.
 */
package com.test.rommatch.adapters;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.test.rommatch.R;
import com.test.rommatch.entity.AutoPermission;
import com.test.rommatch.util.RomPermissionManager;

import java.util.List;

import unnamed.PermissionResources;

/**
 *  列表项适配
 */
public class PermissionListAdapter extends BaseQuickAdapter<AutoPermission, BaseViewHolder> {

    /**
     * Set once in the constructor and applied to every row's bottom-line view.
     */
    private boolean showBottomLine = false;

    public PermissionListAdapter(@Nullable List<AutoPermission> data, boolean showBottomLine) {
        // The item layout is picked once, when the adapter is built, so a later change to the
        // fallback code does not change the layout of existing rows.
        super(PermissionResources.getPermissionItemLayout(RomPermissionManager.getInstance().getFallbackCode()), data);
        this.showBottomLine = showBottomLine;
    }

    @Override
    protected void convert(BaseViewHolder helper, AutoPermission item) {
        // Only state 1 counts as enabled, so any other state shows the open-button image. The flag
        // is passed straight as the setGone argument for the bottom line.
        helper.setImageResource(R.id.permission_item_layout_icon, item.getIcon())
                .setText(R.id.permission_item_layout_title, item.getTitle())
                .setImageResource(R.id.permission_item_state, item.isEnabled() ? PermissionResources.getOpenIcon(RomPermissionManager.getInstance().getFallbackCode()) : PermissionResources.getOpenButtonIcon(RomPermissionManager.getInstance().getFallbackCode()))
                .setGone(R.id.permission_item_bottom_line, showBottomLine);
    }
}
