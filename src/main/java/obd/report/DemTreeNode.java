/*
 * Pairs a node type with one AdasCalibrationItem. The no-arg constructor leaves type at 0, which
 * equals NODE_TYPE_BEAN, and leaves the item null.
 */
package obd.report;

import app.net2.BaseEntity;

public final class DemTreeNode extends BaseEntity {
    /**
     * These are the values expected in type; nothing here checks that a set value is one of them.
     */
    public static final int NODE_TYPE_BEAN = 0;
    public static final int NODE_TYPE_TITLE = 1;

    public DemTreeNode() {
    }

    public DemTreeNode(int type, AdasCalibrationResult.AdasCalibrationItem demData) {
        this.type = type;
        this.demData = demData;
    }

    private int type;
    private AdasCalibrationResult.AdasCalibrationItem demData;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AdasCalibrationResult.AdasCalibrationItem getDemData() {
        return demData;
    }

    public void setDemData(AdasCalibrationResult.AdasCalibrationItem demData) {
        this.demData = demData;
    }
}
