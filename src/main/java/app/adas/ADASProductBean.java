/*
 * Holds one product entry read from JSON through Gson, with annotated fields mapped to the
 * server's "adas…" keys and the remaining fields left to Gson's naming policy. Getters and setters
 * only move values, and equality and hashing depend on aliasValue alone, so hash-based collections
 * treat two beans with the same alias as one product whatever their other fields hold.
 */
package app.adas;

import app.net2.BaseEntity;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class ADASProductBean extends BaseEntity {

    @SerializedName(value = "adasProductConfName")//产品名称
    private String title;

    private String title_en;

    /**
     * Primitive int, so a missing or null JSON key leaves it at 0 rather than null; the same holds
     * for showType.
     */
    @SerializedName(value = "adasFunctionalType")
    private int funType;

    @SerializedName(value = "adasPredispositionType")
    private int showType;

    @SerializedName(value = "adasAlias")
    private String aliasValue;

    /**
     * Mutable selection flag; it takes no part in equals or hashCode, so toggling it never changes
     * a bean's place in a HashSet.
     */
    @SerializedName(value = "checked")
    private boolean checked;
    /**
     * product pic url
     */
    @SerializedName(value = "adasPicUrl")
    private String picUrl;


    /**
     * product platform id
     */
    @SerializedName(value = "adasProductPlatformId")
    private String productId;

    @SerializedName(value = "adasSequenceNumber")
    private String orderNum;

    /**
     * These three fields carry no annotation; hasNewVersion is also the only field left out of
     * toString.
     */
    private String maxVersion;
    private String maxVersionEn;
    private boolean hasNewVersion;

    public boolean isHasNewVersion() {
        return hasNewVersion;
    }

    public void setHasNewVersion(boolean hasNewVersion) {
        this.hasNewVersion = hasNewVersion;
    }

    public String getMaxVersion() {
        return maxVersion;
    }

    public String getMaxVersionEn() {
        return maxVersionEn;
    }

    public void setMaxVersion(String maxVersion) {
        this.maxVersion = maxVersion;
    }

    public void setMaxVersionEn(String maxVersionEn) {
        this.maxVersionEn = maxVersionEn;
    }

    public String getTitle_en() {
        return title_en;
    }

    public void setTitle_en(String title_en) {
        this.title_en = title_en;
    }

    public String getAliasValue() {
        return aliasValue;
    }

    public void setAliasValue(String aliasValue) {
        this.aliasValue = aliasValue;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }


    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getFunType() {
        return funType;
    }

    public void setFunType(int funType) {
        this.funType = funType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Matches equals by hashing only aliasValue: Objects.hash(null) gives 31, and a non-null alias
     * gives 31 plus the alias's own hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(aliasValue);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // Compares the exact runtime class, so any other type or null is unequal before the cast
        // below.
        if (obj == null || obj.getClass() != ADASProductBean.class)
            return false;
        ADASProductBean b = (ADASProductBean) obj;
        // A null alias on either side makes two distinct beans unequal even though both hash to
        // 31, so a bean without an alias equals only itself through the identity check; beans with
        // alias "A" and "A" are equal regardless of title or checked.
        return aliasValue != null && b.aliasValue != null && aliasValue.equals(b.aliasValue);
    }

    @Override
    public String toString() {
        return "ADASProductBean{" +
                "title='" + title + '\'' +
                ", title_en='" + title_en + '\'' +
                ", funType=" + funType +
                ", showType=" + showType +
                ", aliasValue='" + aliasValue + '\'' +
                ", checked=" + checked +
                ", picUrl='" + picUrl + '\'' +
                ", productId='" + productId + '\'' +
                ", orderNum='" + orderNum + '\'' +
                ", maxVersion='" + maxVersion + '\'' +
                ", maxVersionEn='" + maxVersionEn + '\'' +
                '}';
    }
}
