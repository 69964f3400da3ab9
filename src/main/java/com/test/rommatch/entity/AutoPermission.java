/*
 * A Parcelable value object describing one permission: its title, subtitle, description, type,
 * state and icon. It can be passed between Android components. writeToParcel and the Parcel
 * constructor handle the six fields in one fixed order, and CREATOR uses that constructor to
 * rebuild instances. Only state 1 counts as enabled.
 */
package com.test.rommatch.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 权限实体
 */
public class AutoPermission implements Parcelable {
    /**
     * 标题
     */
    private String title;
    /**
     * 副标题
     */
    private String subtitle;
    /**
     * 详细描述
     */
    private String description;
    /**
     * 权限类型
     */
    private int type;
    /**
     * 权限状态
     */
    private int state;
    /**
     * 图标
     */
    private int icon;

    /**
     * Starts in state 0, which isEnabled reports as not enabled. The strings stay null and the
     * icon stays 0 until they are set.
     */
    public AutoPermission(int type) {
        this.state = 0;
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public int getType() {
        return type;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getState() {
        return state;
    }

    public boolean isEnabled() {
        // Any state other than 1 reads as disabled. For example, 0 and 2 both give false.
        return state == 1;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor field by field.
        // Reordering either side would put values into the wrong fields.
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.description);
        dest.writeInt(this.type);
        dest.writeInt(this.state);
        dest.writeInt(this.icon);
    }

    /**
     * Leaves every field at its Java default: null strings and 0 for type, state and icon.
     */
    public AutoPermission() {
    }

    protected AutoPermission(Parcel in) {
        this.title = in.readString();
        this.subtitle = in.readString();
        this.description = in.readString();
        this.type = in.readInt();
        this.state = in.readInt();
        this.icon = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field by name to unparcel instances and arrays.
     */
    public static final Parcelable.Creator<AutoPermission> CREATOR = new Parcelable.Creator<AutoPermission>() {
        @Override
        public AutoPermission createFromParcel(Parcel source) {
            return new AutoPermission(source);
        }

        @Override
        public AutoPermission[] newArray(int size) {
            return new AutoPermission[size];
        }
    };
}
