/*
 * Builds one padded TextView row per AutoPermission, showing its title. An enabled permission gets
 * a tick and green text, otherwise dark text; a null list yields no rows.
 */
package com.imusic.ringshow.accessibilitysuper.adapter;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.test.rommatch.entity.AutoPermission;

import java.util.List;

/**
 * Stand-in for the accessibility-permission SDK's PermissionProgressAdapter (com.imusic.ringshow
 * accessibilitysuper, not served by any registry): one row per permission with its title and
 * whether it is on yet.
 */
public class PermissionProgressAdapter extends RecyclerView.Adapter<PermissionProgressAdapter.Holder> {

    private final List<AutoPermission> permissions;

    public PermissionProgressAdapter(List<AutoPermission> permissions) {
        this.permissions = permissions;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        AutoPermission permission = permissions.get(position);
        TextView view = (TextView) holder.itemView;
        view.setText(permission.getTitle() + (permission.isEnabled() ? "  ✓" : ""));
        view.setTextColor(permission.isEnabled() ? Color.parseColor("#2AB56F") : Color.parseColor("#333333"));
    }

    @Override
    public int getItemCount() {
        return permissions == null ? 0 : permissions.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(@NonNull TextView itemView) {
            super(itemView);
        }
    }
}
