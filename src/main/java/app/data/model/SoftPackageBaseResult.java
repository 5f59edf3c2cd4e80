/*
 * Extends BaseConfig with a list of SoftPackage entries. The list is returned without a copy, and
 * it is null until setSoftPackageBaseList runs.
 */
package app.data.model;

import java.util.List;

public final class SoftPackageBaseResult extends BaseConfig {
    private List<SoftPackage> softPackageBaseList;

    public List<SoftPackage> getSoftPackageBaseList() {
        return this.softPackageBaseList;
    }

    public void setSoftPackageBaseList(List<SoftPackage> softPackageBaseList) {
        this.softPackageBaseList = softPackageBaseList;
    }
}
