/*
 * Describes one public software entry by package name, display name, numeric type and a
 * must-install flag, each with a plain getter and setter.
 */
package app.function;

import app.net2.BaseEntity;

public final class PublicSoftItem extends BaseEntity {
    private String packageName;
    private String softName;
    private Integer type;
    /** 是否强制安装 */
    private Integer isMust;

    /**
     * type and isMust are boxed Integers that start at 0. setType or setMust can store null, and
     * unboxing that null would throw.
     */
    public PublicSoftItem() {
        type = 0;
        isMust = 0;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final String getSoftName() {
        return this.softName;
    }

    public final Integer getType() {
        return this.type;
    }

    public final Integer isMust() {
        return this.isMust;
    }

    public final void setMust(Integer isMust) {
        this.isMust = isMust;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final void setSoftName(String softName) {
        this.softName = softName;
    }

    public final void setType(Integer type) {
        this.type = type;
    }
}
