/*
 * Holds one system's row in a base-versus-compare view: system id and name, an ADAS flag, and a
 * status plus fault code list for each side. equals treats two rows as the same system when their
 * ids match ignoring case, or failing that when their names match ignoring case, so hash-based
 * collections put every row in one bucket and fall back to equals.
 */
package vehicle.diagnosis;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;

import java.util.ArrayList;

import app.net2.BaseEntity;

public final class SystemStatusCompareBean extends BaseEntity {
    public static final int STATUS_EXITS = 0;//存在
    public static final int STATUS_UNEXITS = -1;//不存在
    /**
     * Id and name start as empty strings rather than null, so equals compares them as text unless
     * a setter stores null.
     */
    private String systemId = "";
    private String systemName = "";
    private boolean isAdasSystem;
    /**
     * STATUS=-1表示不存在
     * STATUS=0表示存在
     */
    private int baseStatus, compareStatus;
    /**
     * Both fault code lists stay null until set, not empty.
     */
    private ArrayList<BasicFaultCodeBean> baseFaultCodeList, compareFaultCodeList;

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SystemStatusCompareBean)) {
            return false;
        }
        final SystemStatusCompareBean bean = (SystemStatusCompareBean) o;
        // An id match wins first: ids "ABS" and "abs" make rows equal even if names differ, and
        // two rows still holding the default empty id are equal without their names being looked
        // at.
        if (getSystemId() != null && getSystemId().equalsIgnoreCase(bean.getSystemId())) {
            return true;
        }
        // Reached when this id is null or the ids differ; names then decide, e.g. ids "1" and "2"
        // with names "Engine" and "ENGINE" give true, and a null name equals only a null name.
        return getSystemName() != null ? getSystemName().equalsIgnoreCase(bean.getSystemName())
                : bean.getSystemName() == null;
    }

    public ArrayList<BasicFaultCodeBean> getBaseFaultCodeList() {
        return baseFaultCodeList;
    }

    /**
     * Reads 0, which is STATUS_EXITS, until set, since int fields default to 0; the same holds for
     * compareStatus.
     */
    public int getBaseStatus() {
        return baseStatus;
    }

    public ArrayList<BasicFaultCodeBean> getCompareFaultCodeList() {
        return compareFaultCodeList;
    }

    public int getCompareStatus() {
        return compareStatus;
    }

    public String getSystemId() {
        return systemId;
    }

    public String getSystemName() {
        return systemName;
    }

    @Override
    public int hashCode() {
        // equals 可按 systemId 或 systemName 匹配，故返回常量
        return 0;
    }

    public boolean isAdasSystem() {
        return isAdasSystem;
    }

    public void setAdasSystem(final boolean adasSystem) {
        isAdasSystem = adasSystem;
    }

    public void setBaseFaultCodeList(final ArrayList<BasicFaultCodeBean> baseFaultCodeList) {
        this.baseFaultCodeList = baseFaultCodeList;
    }

    public void setBaseStatus(final int baseStatus) {
        this.baseStatus = baseStatus;
    }

    public void setCompareFaultCodeList(final ArrayList<BasicFaultCodeBean> compareFaultCodeList) {
        this.compareFaultCodeList = compareFaultCodeList;
    }

    public void setCompareStatus(final int compareStatus) {
        this.compareStatus = compareStatus;
    }

    public void setSystemId(final String systemId) {
        this.systemId = systemId;
    }

    public void setSystemName(final String systemName) {
        this.systemName = systemName;
    }

}
