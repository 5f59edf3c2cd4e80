package app.data.model;

import java.io.Serializable;

/**
 * One software package queued on the upgrade download page, copied from the chosen SoftInfo (or
 * one of its divisions). state: 0 waiting, 1 downloading, 3 failed, 4 done, 6 verified,
 * 9 ready to install, 10 paused, 11 check failed, 13 unpacking. downloadKey tells the queued
 * entries apart.
 */
public class DownloadBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String downloadKey;
    public String softName;
    public String versionNo;
    public String fileName;
    public String url;
    public String cdnUrl;
    public String md5;
    public String fileSize;
    public String lanId;
    public String serialNo;
    public String packageKey;
    public String softPackageId;
    /** For a division package: the package it divides. */
    public String baseSoftPackageId;
    public String softId;
    public String detailId;
    public String versionDetailId;
    public String sysFuncId;
    public String refType;
    public String orderSn;
    public String isFee;
    public String maxOldVersion;
    public String pubSoftPackageName;
    public int type;
    public int state;
    public int progress;
    /** The outcome another screen shows for the entry (4: done). */
    public int status;
    public boolean selected = true;
}
