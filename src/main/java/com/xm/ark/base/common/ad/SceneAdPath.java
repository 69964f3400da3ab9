/*
 * Holds two tracking strings, an activity entrance and an activity source, that describe where an
 * ad request came from, and lets them pass between Android components as a Parcelable. The
 * constructors that take values, the copy constructor and both setters replace null or empty input
 * with DEFAULT_VALUE. The no-argument constructor and the Parcel constructor assign the fields
 * directly without that check. writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package com.xm.ark.base.common.ad;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obraren.step_obraren.StringDecoder;

public class SceneAdPath implements Parcelable {
    /**
     * Fallback stored for any entrance or source that arrives null or empty through the checked
     * constructors or the setters.
     */
    public static final String  DEFAULT_VALUE  = StringDecoder.decode("");

    private String  mActivityEntrance;

    private String  mActivitySource;

    public SceneAdPath() {
        mActivityEntrance = StringDecoder.decode("");
        mActivitySource = StringDecoder.decode("");
    }

    public SceneAdPath(String activityEntrance) {
        mActivityEntrance = activityEntrance;
        mActivitySource = StringDecoder.decode("");
        checkAndSetDefaultValue();
    }

    public SceneAdPath(String activityEntrance, String activitySource) {
        mActivityEntrance = activityEntrance;
        mActivitySource = activitySource;
        checkAndSetDefaultValue();
    }

    public SceneAdPath(SceneAdPath adPath) {
        this.mActivityEntrance = adPath.getActivityEntrance();
        this.mActivitySource = adPath.getActivitySource();
        checkAndSetDefaultValue();
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; changing either order would
     * swap entrance and source. No default is applied here.
     */
    protected SceneAdPath(Parcel in) {
        this.mActivityEntrance = in.readString();
        this.mActivitySource = in.readString();
    }

    // 如果 为空 设置一个默认值
    private void checkAndSetDefaultValue() {
        if (TextUtils.isEmpty(mActivityEntrance)) {
            this.mActivityEntrance = DEFAULT_VALUE;
        }
        if (TextUtils.isEmpty(mActivitySource)) {
            this.mActivitySource = DEFAULT_VALUE;
        }
    }

    public String getActivityEntrance() {
        return this.mActivityEntrance;
    }

    public String getActivitySource() {
        return this.mActivitySource;
    }

    public void setActivityEntrance(String mActivityEntrance) {
        // Assigns first, then overwrites with DEFAULT_VALUE when the argument is null or empty.
        this.mActivityEntrance = mActivityEntrance;
        if (TextUtils.isEmpty(mActivityEntrance)) {
            this.mActivityEntrance = DEFAULT_VALUE;
        }
    }

    public void setActivitySource(String mActivitySource) {
        this.mActivitySource = mActivitySource;
        if (TextUtils.isEmpty(mActivitySource)) {
            this.mActivitySource = DEFAULT_VALUE;
        }
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(""));
        builder.append(mActivityEntrance);
        builder.append(StringDecoder.decode(""));
        builder.append(mActivitySource);
        return builder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mActivityEntrance);
        dest.writeString(this.mActivitySource);
    }

    public static final Creator<SceneAdPath> CREATOR = new Creator<SceneAdPath>() {
        @Override
        public SceneAdPath createFromParcel(Parcel in) {
            return new SceneAdPath(in);
        }

        @Override
        public SceneAdPath[] newArray(int size) {
            return new SceneAdPath[size];
        }
    };
}
