package com.renvenix.diagnosemodule.bean;

/**
 * One step of a flow chart: its text and its state (1 running, 2 done, other values not started).
 */
public class BasicFlowChartData extends BasicBean {

    private String title = "";
    private int status;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
