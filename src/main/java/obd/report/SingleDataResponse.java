/*
 * Wraps one SingleData value as the data payload of a BaseResponse2, and data stays null until
 * set.
 */
package obd.report;

import app.net2.BaseResponse2;

public final class SingleDataResponse extends BaseResponse2 {
    /**
     * Fixes the serialization version ID, so Java serialization does not derive one from the class
     * shape.
     */
    private static final long serialVersionUID = 823295161729937751L;

    private SingleData data;

    public SingleData getData() {
        return this.data;
    }

    public void setData(SingleData singleData) {
        this.data = singleData;
    }
}
