/*
 * Wraps one activity id so it can travel in an Intent or Bundle as a Parcelable. writeToParcel and
 * the Parcel constructor must stay in step: both handle the one string in the same position. A new
 * field must be written and read at the same place in both.
 */
package com.nd.sdf.activity.module.activity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一个活动，随 Intent 交给活动的界面
 */
public class ActivityModule implements Parcelable {

    private String mActivityId;

    public ActivityModule(String pActivityId) {
        mActivityId = pActivityId;
    }

    protected ActivityModule(Parcel in) {
        mActivityId = in.readString();
    }

    public static final Creator<ActivityModule> CREATOR = new Creator<ActivityModule>() {
        @Override
        public ActivityModule createFromParcel(Parcel in) {
            return new ActivityModule(in);
        }

        @Override
        public ActivityModule[] newArray(int size) {
            return new ActivityModule[size];
        }
    };

    public String getActivityId() {
        return mActivityId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mActivityId);
    }
}
