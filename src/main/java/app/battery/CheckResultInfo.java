/*
 * Groups a check's results under a title as two CheckItem lists, one for normal items and one for
 * exceptions. Both lists start null until set, and the setters store the given references as they
 * are.
 */
package app.battery;

import app.net2.BaseEntity;

import java.util.List;

public final class CheckResultInfo extends BaseEntity {
    private List<CheckItem> exceptionCheckInfoList;
    private List<CheckItem> normalCheckInfoList;
    private String title;

    @Override
    public String toString() {
        // The text names the type BmsCheckResultInfo and leaves out the title.
        return "BmsCheckResultInfo{normalCheckInfoList=" + this.normalCheckInfoList + ", exceptionCheckInfoList=" + this.exceptionCheckInfoList + '}';
    }

    public List<CheckItem> getExceptionCheckInfoList() {
        return this.exceptionCheckInfoList;
    }

    public List<CheckItem> getNormalCheckInfoList() {
        return this.normalCheckInfoList;
    }

    public String getTitle() {
        return this.title;
    }

    public void setExceptionCheckInfoList(List<CheckItem> exceptionCheckInfoList) {
        this.exceptionCheckInfoList = exceptionCheckInfoList;
    }

    public void setNormalCheckInfoList(List<CheckItem> normalCheckInfoList) {
        this.normalCheckInfoList = normalCheckInfoList;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
