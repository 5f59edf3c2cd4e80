package obd.report;

import app.net2.BaseResponse2;

import java.util.List;

/**
 * A response carrying a list of ForbitItem entries for a serial number block list, null until set.
 */
public final class SerialNoForbidResponse extends BaseResponse2 {
    private static final long                      serialVersionUID = -5394747854907447074L;
    private List<ForbitItem> sysPdtForbitBlackList;

    public List<ForbitItem> getSysPdtForbitBlackList() {
        return sysPdtForbitBlackList;
    }

    /**
     * Stores the given list reference as is; the toString label reads
     * "QuerySerialNosForbitFLagResponse".
     */
    public void setSysPdtForbitBlackList(List<ForbitItem> ForbitBlackList) {
        this.sysPdtForbitBlackList = ForbitBlackList;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("QuerySerialNosForbitFLagResponse{");
        sb.append("sysPdtForbitBlackList=").append(sysPdtForbitBlackList);
        sb.append('}');
        return sb.toString();
    }
}
