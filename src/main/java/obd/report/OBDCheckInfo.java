/*
 * Groups four results of an OBD check as public fields with no defaults, so any of them may be
 * null. toString joins each field's own toString.
 */
package obd.report;

import info.OtherInfo;
import utils.ObdReadinessStatus;

public final class OBDCheckInfo {
    public OBDFaultIndicatorStatus obdFaultIndicatorStatus;
    public ObdReadinessStatus diagnosticRedinessStatus;
    public OtherInfo otherInfo;
    public DiagnoseResult diagnoseResult;

    @Override
    public String toString() {
        return "OBDCheckInfo{" + "obdFaultIndicatorStatus=" + this.obdFaultIndicatorStatus + ", diagnosticRedinessStatus=" + this.diagnosticRedinessStatus + ", otherInfo=" + this.otherInfo + ", diagnoseResult=" + this.diagnoseResult + '}';
    }
}
