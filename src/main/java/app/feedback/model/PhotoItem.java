package app.feedback.model;

import java.io.Serializable;

import app.model3.PhotoInfo;

/**
 * One cell of the feedback picture grid: the add placeholder (isPic false) or a chosen picture
 * with its local path, upload state (0 placeholder, 1 uploading, 2 uploaded, 3 failed) and the
 * server path it got.
 */
public class PhotoItem implements Serializable {
    private boolean isPic;
    private String path;
    private int state;
    private String webPath;
    private PhotoInfo photoInfo;

    public PhotoItem(boolean isPic, String path, int state, String webPath, PhotoInfo photoInfo) {
        this.isPic = isPic;
        this.path = path;
        this.state = state;
        this.webPath = webPath;
        this.photoInfo = photoInfo;
    }

    public boolean isPic() {
        return isPic;
    }

    public String getPath() {
        return path;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getWebPath() {
        return webPath;
    }

    public void setWebPath(String webPath) {
        this.webPath = webPath;
    }

    public PhotoInfo getPhotoInfo() {
        return photoInfo;
    }
}
