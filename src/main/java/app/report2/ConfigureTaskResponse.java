/*
 * Response entity built on BaseEntity that carries one list of ConfigureTaskInfo entries through a
 * plain getter and setter; the list stays null until set.
 */
package app.report2;

import java.util.List;

import app.net2.BaseEntity;

public final class ConfigureTaskResponse extends BaseEntity {

    private List<ConfigureTaskInfo> mConfigureTaskInfoList;

    public List<ConfigureTaskInfo> getConfigureTaskInfoList() {
        return mConfigureTaskInfoList;
    }

    public void setConfigureTaskInfoList(List<ConfigureTaskInfo> configureTaskInfoList) {
        this.mConfigureTaskInfoList = configureTaskInfoList;
    }
}
