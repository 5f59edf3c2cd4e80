/*
 * Extends BaseResponse2 with one ProductUpgradeInfoDTO, held by reference. toString prints that
 * object inside "SoftPackData{...}".
 */
package app.data.model;

import app.net2.BaseResponse2;

public final class SoftPackData extends BaseResponse2 {
    /**
     * Pinning serialVersionUID keeps stored instances readable, and changing it makes old data
     * fail to deserialize.
     */
    private static final long serialVersionUID = -6180741767032474828L;

    private ProductUpgradeInfoDTO productUpgradeInfo;

    @Override
    public String toString() {
        return "SoftPackData{" + "productUpgradeInfo=" + this.productUpgradeInfo + '}';
    }

    public ProductUpgradeInfoDTO getProductUpgradeInfo() {
        return this.productUpgradeInfo;
    }

    public void setProductUpgradeInfo(ProductUpgradeInfoDTO productUpgradeInfo) {
        this.productUpgradeInfo = productUpgradeInfo;
    }
}
