/*
 * Response type with one logicData string, public and also reachable through accessors, starting
 * as an empty string.
 */
package obd.report;

import app.net2.BaseResponse2;

public final class LogicDataResult extends BaseResponse2 {
    public String logicData = "";

    public String getLogicData() {
        return logicData;
    }

    public void setLogicData(String logicData) {
        this.logicData = logicData;
    }
}
