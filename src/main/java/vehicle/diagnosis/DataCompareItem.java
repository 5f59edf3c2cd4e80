/*
 * Holds one compared row: a title plus a base-side value and a compare-side value. Equality and
 * hash code use the title alone, so rows with the same title count as one in a HashSet and match
 * in List.contains even when their values differ.
 */
package vehicle.diagnosis;

import app.net2.BaseEntity;

/**
 * 对比数据
 */
public final class DataCompareItem extends BaseEntity {

    private String title;
    private String BaseValue;
    private String compareValue;

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DataCompareItem)) {
            return false;
        }
        final DataCompareItem item = (DataCompareItem) o;
        // A null title equals only another null title; titles "A" and "A" match whatever BaseValue
        // and compareValue hold.
        return getTitle() != null ? getTitle().equals(item.getTitle())
                : item.getTitle() == null;
    }

    public String getBaseValue() {
        return BaseValue;
    }

    public String getCompareValue() {
        return compareValue;
    }

    public String getTitle() {
        return title;
    }

    /**
     * A null title hashes to 0, in step with the null case in equals.
     */
    @Override
    public int hashCode() {
        return getTitle() != null ? getTitle().hashCode() : 0;
    }

    public void setBaseValue(final String BaseValue) {
        this.BaseValue = BaseValue;
    }

    public void setCompareValue(final String compareValue) {
        this.compareValue = compareValue;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

}
