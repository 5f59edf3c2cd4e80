/*
 * Wraps a list of X431PadSoftDTO entries in a BaseConfig subclass.
 */
package app.data.model;

import java.util.List;

public final class X431PadSoftListResult extends BaseConfig {

    /**
     * Public as well as exposed by getter and setter, so it can be changed directly; it is null
     * until assigned.
     */
    public List<X431PadSoftDTO> x431PadSoftList;

    @Override
    public String toString() {
        // Prints each list element with X431PadSoftDTO's own toString.
        return "X431PadSoftListResult{" +
                "x431PadSoftList=" + x431PadSoftList +
                '}';
    }

    public List<X431PadSoftDTO> getX431PadSoftList() {
        return x431PadSoftList;
    }

    public void setX431PadSoftList(List<X431PadSoftDTO> x431PadSoftList) {
        this.x431PadSoftList = x431PadSoftList;
    }
}
