/*
 * Parcelable holder for one app's PackageInfo and ApplicationInfo, a traffic amount in GB, and
 * edit and select flags for a list. setPackageInfo also fills applicationInfo when none is set
 * yet. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.zensaza.traffic.bean;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 应用流量设置项：应用的包信息、为它设的流量（GB）与列表编辑状态
 */
public class ApplicationPackAgeBean implements Parcelable {

    private PackageInfo packageInfo;

    private ApplicationInfo applicationInfo;

    /**
     * 设置的流量，单位 GB
     */
    private float traffic;

    private boolean edit;

    private boolean select;

    public ApplicationPackAgeBean() {
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
        // Only a missing applicationInfo is filled, so one set earlier through setApplicationInfo
        // is kept. Calling setApplicationInfo afterwards replaces whatever is there.
        if (packageInfo != null && applicationInfo == null) {
            applicationInfo = packageInfo.applicationInfo;
        }
    }

    public ApplicationInfo getApplicationInfo() {
        return applicationInfo;
    }

    public void setApplicationInfo(ApplicationInfo applicationInfo) {
        this.applicationInfo = applicationInfo;
    }

    public float getTraffic() {
        return traffic;
    }

    public void setTraffic(float traffic) {
        this.traffic = traffic;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order packageInfo, applicationInfo, traffic, edit, select. The
        // Parcel constructor reads them in exactly this order, so any change must be made in both
        // places.
        dest.writeParcelable(packageInfo, flags);
        dest.writeParcelable(applicationInfo, flags);
        dest.writeFloat(traffic);
        // Each boolean is written as one byte, 1 or 0. Reading treats any nonzero byte as true.
        dest.writeByte((byte) (edit ? 1 : 0));
        dest.writeByte((byte) (select ? 1 : 0));
    }

    protected ApplicationPackAgeBean(Parcel in) {
        packageInfo = in.readParcelable(PackageInfo.class.getClassLoader());
        applicationInfo = in.readParcelable(ApplicationInfo.class.getClassLoader());
        traffic = in.readFloat();
        edit = in.readByte() != 0;
        select = in.readByte() != 0;
    }

    /**
     * CREATOR is the static field that Parcel looks up to rebuild single instances and arrays of
     * this type.
     */
    public static final Creator<ApplicationPackAgeBean> CREATOR = new Creator<ApplicationPackAgeBean>() {
        @Override
        public ApplicationPackAgeBean createFromParcel(Parcel source) {
            return new ApplicationPackAgeBean(source);
        }

        @Override
        public ApplicationPackAgeBean[] newArray(int size) {
            return new ApplicationPackAgeBean[size];
        }
    };
}
