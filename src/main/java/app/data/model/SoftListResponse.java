/*
 * Pairs two lists from one reply, SysFuncVersionDetail entries and SoftInfo entries, on top of
 * BaseConfig. Both lists are stored and returned by reference and stay null until set.
 */
package app.data.model;

import java.util.List;

public final class SoftListResponse extends BaseConfig {
    private List<SysFuncVersionDetail> dsSysFuncVnDetails;
    private List<SoftInfo> x431PadDtoSoftList;

    public List<SysFuncVersionDetail> getDsSysFuncVnDetails() {
        return this.dsSysFuncVnDetails;
    }

    public List<SoftInfo> getX431PadDtoSoftList() {
        return this.x431PadDtoSoftList;
    }

    public void setDsSysFuncVnDetails(List<SysFuncVersionDetail> dsSysFuncVnDetails) {
        this.dsSysFuncVnDetails = dsSysFuncVnDetails;
    }

    public void setX431PadDtoSoftList(List<SoftInfo> x431PadDtoSoftList) {
        this.x431PadDtoSoftList = x431PadDtoSoftList;
    }
}
