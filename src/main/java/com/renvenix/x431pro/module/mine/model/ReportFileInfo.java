package com.renvenix.x431pro.module.mine.model;

import android.content.Context;
import android.text.format.DateFormat;

import java.io.Serializable;
import java.util.Date;

/**
 * One saved report (or log) file in a list: its name, path, last-modified time, the car make
 * read from it and whether the row is checked.
 */
public class ReportFileInfo implements Serializable {
    private String reportName;
    private String path;
    private Date reportTime;
    private String strcarType;
    private boolean check;

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Date getReportTime() {
        return reportTime;
    }

    public void setReportTime(Date reportTime) {
        this.reportTime = reportTime;
    }

    /**
     * The report's time as "yyyy-MM-dd HH:mm:ss" (the playback page groups by its month and day);
     * empty while no time is set.
     */
    public String getReportTimeToString(Context context) {
        if (reportTime == null) {
            return "";
        }
        return DateFormat.format("yyyy-MM-dd HH:mm:ss", reportTime).toString();
    }

    public String getStrcarType() {
        return strcarType;
    }

    public void setStrcarType(String strcarType) {
        this.strcarType = strcarType;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
