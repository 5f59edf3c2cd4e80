/*
 * Holds one ADAS calibration function entry as a mutable BaseEntity bean: a type string, a value
 * string and a list of FaultCodeItem entries, each field read and replaced through its own getter
 * and setter.
 */
package vehicle.diagnosis;

import app.net2.BaseEntity;

import java.util.List;

/**
 * ADAS校准功能
 */
public final class AdasCaliFuncBean extends BaseEntity {

    private List<FaultCodeItem> beanList;
    private String type;
    private String value;

    /**
     * Prints type, then value, then the list through the list's own toString; a null list or
     * string field prints as the text null.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AdasCaliFuncBean{");
        sb.append("type='").append(type).append('\'');
        sb.append(", value='").append(value).append('\'');
        sb.append(", beanList=").append(beanList);
        sb.append('}');
        return sb.toString();
    }

    public List<FaultCodeItem> getBeanList() {
        return beanList;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getBeanList.
     */
    public void setBeanList(final List<FaultCodeItem> beanList) {
        this.beanList = beanList;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public void setValue(final String value) {
        this.value = value;
    }

}
