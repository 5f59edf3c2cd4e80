package app.model3;

import app.net2.BaseEntity;

/**
 * A diagnosis log the user sent as feedback, as listed by the server and kept locally: the
 * server's handling state, and the state the user has already seen (readed).
 */
public final class DiagLogHistoryInfo extends BaseEntity {
    private Long id;
    private String logName;
    private String serialNo;
    private String subSoftPackageId;
    private String feedbackTime;
    /** 0 waiting, 1 handling, 2 done. */
    private int currentState;
    private int readed;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLogName() {
        return logName;
    }

    public void setLogName(String logName) {
        this.logName = logName;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getSubSoftPackageId() {
        return subSoftPackageId;
    }

    public void setSubSoftPackageId(String subSoftPackageId) {
        this.subSoftPackageId = subSoftPackageId;
    }

    public String getFeedbackTime() {
        return feedbackTime;
    }

    public void setFeedbackTime(String feedbackTime) {
        this.feedbackTime = feedbackTime;
    }

    public int getCurrentState() {
        return currentState;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    public int getReaded() {
        return readed;
    }

    public void setReaded(int readed) {
        this.readed = readed;
    }
}
