/*
 * Serializable record for one photo: id, path, size, selection and enabled flags, and a time
 * string. Identity rests on photoPath alone, so equals and hashCode let sets and list lookups
 * match photos by file path while the other fields stay free to change.
 */
package app.model3;

import android.text.TextUtils;

import java.io.Serializable;

public final class PhotoInfo implements Serializable {
    private int photoId;
    private String photoPath;
    private int width;
    private int height;
    private boolean checked;
    private String time;
    /**
     * Left out of toString, and, like checked, not part of equality.
     */
    private boolean isNotEnable;

    @Override
    public String toString() {
        return "PhotoInfo{" +
                "photoId=" + photoId +
                ", photoPath='" + photoPath + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", checked=" + checked +
                ", time='" + time + '\'' +
                '}';
    }

    public boolean isNotEnable() {
        return isNotEnable;
    }

    public void setNotEnable(boolean notEnable) {
        isNotEnable = notEnable;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        // Also rejects null, so the null check above only returns early.
        if (!(obj instanceof PhotoInfo)) {
            return false;
        }
        // TextUtils.equals counts two null paths as equal, so two photos with no path match each
        // other.
        return TextUtils.equals(((PhotoInfo) obj).getPhotoPath(), this.getPhotoPath());
    }

    @Override
    public int hashCode() {
        // A null path hashes to 0, which keeps two path-less photos, equal under equals, in the
        // same bucket.
        return photoPath == null ? 0 : photoPath.hashCode();
    }


    public int getPhotoId() {
        return photoId;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
