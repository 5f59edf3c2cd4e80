/*
 * Extends BaseConfig with a list of PackageDetail entries. The getter returns null until the
 * setter runs.
 */
package app.data.model;

import java.util.List;

public final class PackageDetailResult extends BaseConfig {

    private List<PackageDetail> packageDetailList;

    public List<PackageDetail> getPackageDetailList() {
        return this.packageDetailList;
    }

    public void setPackageDetailList(List<PackageDetail> packageDetailList) {
        this.packageDetailList = packageDetailList;
    }
}
