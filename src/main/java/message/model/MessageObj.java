package message.model;

import android.os.Parcel;
import android.os.Parcelable;

/** A media message: the file it carries (a video's path, a picture's path). */
public class MessageObj implements Parcelable {
    /** The local file of a video message. */
    public String path;
    /** The local file of a picture message. */
    public String imagePath;

    public MessageObj() {
    }

    protected MessageObj(Parcel in) {
        path = in.readString();
        imagePath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(imagePath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MessageObj> CREATOR = new Creator<MessageObj>() {
        @Override
        public MessageObj createFromParcel(Parcel in) {
            return new MessageObj(in);
        }

        @Override
        public MessageObj[] newArray(int size) {
            return new MessageObj[size];
        }
    };
}
