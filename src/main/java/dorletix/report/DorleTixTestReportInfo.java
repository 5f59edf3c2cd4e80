/*
 * Holds one test report's data: a list of basic item rows, a single group record and a pass flag.
 * All three are set and read through plain accessors, and toString prints them in field order.
 */
package dorletix.report;

import app.net2.BaseEntity;

import com.renvenix.diagnosemodule.bean.MStationData.MStationReportGroupData;
import com.renvenix.diagnosemodule.bean.MStationData.MStationReportItemData;

import java.util.List;

public final class DorleTixTestReportInfo extends BaseEntity {

    private List<MStationReportItemData> basicReportItemDataList;
    private MStationReportGroupData reportGroupData;
    /**
     * Starts as true, so a report reads as passed unless setTestOk(false) is called.
     */
    private boolean testOk = true;

    public List<MStationReportItemData> getBasicReportItemDataList() {
        return basicReportItemDataList;
    }

    public MStationReportGroupData getReportGroupData() {
        return reportGroupData;
    }

    public boolean isTestOk() {
        return testOk;
    }

    public void setBasicReportItemDataList(List<MStationReportItemData> basicReportItemDataList) {
        // Keeps the caller's list reference itself, so later changes to that list show through the
        // getter.
        this.basicReportItemDataList = basicReportItemDataList;
    }

    public void setReportGroupData(MStationReportGroupData reportGroupData) {
        this.reportGroupData = reportGroupData;
    }

    public void setTestOk(boolean testOk) {
        this.testOk = testOk;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DorleTixTestReportInfo{");
        sb.append("basicReportItemDataList=").append(basicReportItemDataList);
        sb.append(", reportGroupData=").append(reportGroupData);
        sb.append(", testOk=").append(testOk);
        sb.append('}');
        return sb.toString();
    }
}
