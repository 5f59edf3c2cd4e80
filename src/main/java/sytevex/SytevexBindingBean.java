/*
 * Response type whose only added content is a list of SytevexBoundSerialNoBean entries in data,
 * with toString printing that list.
 */
package sytevex;

import app.net2.BaseResponse2;

import java.util.List;

public final class SytevexBindingBean extends BaseResponse2 {
    private static final long serialVersionUID = 1609997177693538583L;


    /**
     * Null until set; toString then prints data=null.
     */
    private List<SytevexBoundSerialNoBean> data;

    public List<SytevexBoundSerialNoBean> getData() {
        return data;
    }

    public void setData(List<SytevexBoundSerialNoBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SytevexBindingBean{");
        sb.append("data=").append(data);
        sb.append('}');
        return sb.toString();
    }
}
