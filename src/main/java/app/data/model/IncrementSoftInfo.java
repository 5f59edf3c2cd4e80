/*
 * Serializable holder of string fields that describe one increment package: an id, a name, a code,
 * the versions it goes from and to, a path, a size and an md5 value. All state is set through
 * setters and read back through getters, with no checking or conversion, so any field stays null
 * until it is set.
 */
package app.data.model;

import java.io.Serializable;

public final class IncrementSoftInfo implements Serializable {

    private String id;
    private String incrementName;
    private String autoCode;
    private String versionFrom;
    private String versionNo;
    private String incrementPath;
    /**
     * The size is kept as text, not a number, so callers must parse it themselves before doing
     * arithmetic.
     */
    private String fileSize;
    /**
     * Held as a plain string; no format or length check is made when it is set.
     */
    private String md5;

    @Override
    public String toString() {
        // Lists every field except md5, so two objects with different md5 values can print the
        // same way.
        return "IncrementSoftInfo{" +
                "id='" + id + '\'' +
                ", incrementName='" + incrementName + '\'' +
                ", autoCode='" + autoCode + '\'' +
                ", versionFrom='" + versionFrom + '\'' +
                ", versionNo='" + versionNo + '\'' +
                ", incrementPath='" + incrementPath + '\'' +
                ", fileSize='" + fileSize + '\'' +
                '}';
    }

    public String getAutoCode() {
        return autoCode;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getId() {
        return id;
    }

    public String getIncrementName() {
        return incrementName;
    }

    public String getIncrementPath() {
        return incrementPath;
    }

    public String getMd5() {
        return md5;
    }

    public String getVersionFrom() {
        return versionFrom;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setAutoCode(String autoCode) {
        this.autoCode = autoCode;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIncrementName(String incrementName) {
        this.incrementName = incrementName;
    }

    public void setIncrementPath(String incrementPath) {
        this.incrementPath = incrementPath;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setVersionFrom(String versionFrom) {
        this.versionFrom = versionFrom;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }
}
