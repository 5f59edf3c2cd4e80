/*
 * Holds one entry of a point history as strings: from, to, rule, device, remark, value and
 * creation time, all filled through setters after the no-argument constructor. Equality and
 * hashing look only at value and create_time. Two entries with the same value and time therefore
 * count as equal even when their other fields differ. PointDetailPage carries lists of these.
 */
package app.data2;

import app.net2.BaseEntity;

import java.util.Objects;

public final class PointDetail extends BaseEntity {
    private String from;
    private String to;
    private String rule;
    private String device;
    private String remark;
    private String value;
    private String create_time;

    public PointDetail() {
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * Requires the exact same class, then compares value and create_time with Objects.equals,
     * where two nulls match. For example, entries {value "10", time "t"} with different remarks
     * are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PointDetail that = (PointDetail) o;

        if (!Objects.equals(value, that.value)) {
            return false;
        }
        return Objects.equals(create_time, that.create_time);
    }

    /**
     * Kept consistent with equals by hashing the same two fields: value's hash times 31 plus
     * create_time's hash, with null counting as 0. Both fields null gives 0.
     */
    @Override
    public int hashCode() {
        int result = value != null ? value.hashCode() : 0;
        result = 31 * result + (create_time != null ? create_time.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PointDetail{" +
                "from='" + from + '\'' +
                ", to='" + to + '\'' +
                ", rule='" + rule + '\'' +
                ", device='" + device + '\'' +
                ", remark='" + remark + '\'' +
                ", value='" + value + '\'' +
                ", create_time='" + create_time + '\'' +
                '}';
    }
}
