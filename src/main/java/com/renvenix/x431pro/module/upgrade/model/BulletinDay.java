package com.renvenix.x431pro.module.upgrade.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One day of the bulletin board: the day and the notices published on it. Parcelable so the
 * list can travel in an intent to BulletinBoardActivity.
 */
public class BulletinDay implements Parcelable {

    private String day;
    private ArrayList<String> noticeList;

    public static final Creator<BulletinDay> CREATOR = new Creator<BulletinDay>() {
        @Override
        public BulletinDay createFromParcel(Parcel in) {
            BulletinDay bulletinDay = new BulletinDay();
            bulletinDay.day = in.readString();
            bulletinDay.noticeList = in.createStringArrayList();
            return bulletinDay;
        }

        @Override
        public BulletinDay[] newArray(int size) {
            return new BulletinDay[size];
        }
    };

    public String getDay() {
        return day;
    }

    public ArrayList<String> getNoticeList() {
        if (noticeList == null) {
            noticeList = new ArrayList<String>();
        }
        return noticeList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(day);
        dest.writeStringList(noticeList);
    }
}
