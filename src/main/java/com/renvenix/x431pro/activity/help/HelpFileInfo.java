package com.renvenix.x431pro.activity.help;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the bundled help documents: the module it belongs to, its keyword (a topic, a
 * section title or a question) and the html asset that explains it.
 */
public class HelpFileInfo implements Parcelable {
    public String moduleName;
    public String keyword;
    public String htmlFile;

    public HelpFileInfo(String moduleName, String keyword, String htmlFile) {
        this.moduleName = moduleName;
        this.keyword = keyword;
        this.htmlFile = htmlFile;
    }

    protected HelpFileInfo(Parcel in) {
        moduleName = in.readString();
        keyword = in.readString();
        htmlFile = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(moduleName);
        dest.writeString(keyword);
        dest.writeString(htmlFile);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return keyword;
    }

    public static final Creator<HelpFileInfo> CREATOR = new Creator<HelpFileInfo>() {
        @Override
        public HelpFileInfo createFromParcel(Parcel in) {
            return new HelpFileInfo(in);
        }

        @Override
        public HelpFileInfo[] newArray(int size) {
            return new HelpFileInfo[size];
        }
    };
}
