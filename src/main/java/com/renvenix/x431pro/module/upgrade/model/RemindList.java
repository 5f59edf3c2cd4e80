package com.renvenix.x431pro.module.upgrade.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A version of expired software the renewal reminder lists: its number, a summary, and its new
 * functions, optimisations and repaired faults.
 */
public class RemindList implements Serializable, Parcelable {
    private static final long serialVersionUID = 1L;

    /** The pages pass a version on to its detail page in a Bundle, as a Parcelable. */
    public static final Creator<RemindList> CREATOR = new Creator<RemindList>() {
        @Override
        public RemindList createFromParcel(Parcel in) {
            RemindList item = new RemindList();
            item.versionNo = in.readString();
            item.outline = in.readString();
            item.newFunction = in.readString();
            item.optimizeFunction = in.readString();
            item.bugRepair = in.readString();
            return item;
        }

        @Override
        public RemindList[] newArray(int size) {
            return new RemindList[size];
        }
    };

    private String versionNo;
    private String outline;
    private String newFunction;
    private String optimizeFunction;
    private String bugRepair;

    public String getVersionNo() {
        return versionNo;
    }

    public String getOutline() {
        return outline;
    }

    public String getNewFunction() {
        return newFunction;
    }

    public String getOptimizeFunction() {
        return optimizeFunction;
    }

    public String getBugRepair() {
        return bugRepair;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(versionNo);
        dest.writeString(outline);
        dest.writeString(newFunction);
        dest.writeString(optimizeFunction);
        dest.writeString(bugRepair);
    }
}
