/*
 * Holds one cloud record in public fields and makes it Parcelable so it can travel in an Intent or
 * Bundle. The constructor sets userId, userName, remark and description to empty strings and
 * version to 0; the other strings start as null. writeToParcel writes nine strings followed by the
 * int version, and CREATOR reads them back in that same order.
 */
package com.renvenix.x431pro.module.cloud.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CloudData implements Parcelable {
    public String serialNo;
    public String type;
    public String diagnoseNo;
    public String content;
    public String remoteType;
    public String fileName;
    public String userId;
    public String userName;
    public String remark;
    public int version;

    public boolean hasFile;
    public String description;

    /**
     * These defaults also apply to copies rebuilt by CREATOR, because it starts from this
     * constructor and then overwrites only the fields it reads.
     */
    public CloudData() {
        super();
        this.userId = "";
        this.userName = "";
        this.remark = "";
        this.version = 0;
        this.description = "";
    }

    @Override
    public final String toString() {
        return "CloudData{" +
                "serial_no='" + serialNo + '\'' +
                ", type='" + type + '\'' +
                ", diagnose_no='" + diagnoseNo + '\'' +
                ", content='" + content + '\'' +
                "" + remoteType + '\'' +
                ", fileName='" + fileName + '\'' +
                ", remote_typ='" + userId + '\'' +
                ", user_id='" + userName + '\'' +
                ", user_name='" + remark + '\'' +
                '}';
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // hasFile and description are not part of the parcel, so a copy rebuilt by CREATOR holds
        // false and the empty string for them.
        dest.writeString(serialNo);
        dest.writeString(type);
        dest.writeString(diagnoseNo);
        dest.writeString(content);
        dest.writeString(remoteType);
        dest.writeString(fileName);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(remark);
        dest.writeInt(version);
    }

    public static final Creator<CloudData> CREATOR = new Creator<CloudData>() {
        @Override
        public CloudData createFromParcel(Parcel in) {
            CloudData cloudData = new CloudData();
            cloudData.serialNo = in.readString();
            cloudData.type = in.readString();
            cloudData.diagnoseNo = in.readString();
            cloudData.content = in.readString();
            cloudData.remoteType = in.readString();
            cloudData.fileName = in.readString();
            cloudData.userId = in.readString();
            cloudData.userName = in.readString();
            cloudData.remark = in.readString();
            // The version int is read last, matching writeToParcel, where it is written after all
            // nine strings.
            cloudData.version = in.readInt();
            return cloudData;
        }

        @Override
        public CloudData[] newArray(int size) {
            return new CloudData[size];
        }
    };
}
