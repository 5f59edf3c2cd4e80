/*
 * Pairs a guide URL with the list of software packages returned under the JSON key softPackages.
 * Gson builds each list element as an AtoProductOrder. toString prints the list through each
 * element's own toString.
 */
package app.warranty;

import app.net2.BaseEntity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

// 软件套餐信息
public final class SoftPackagesInfo extends BaseEntity {
    /**
     * 套餐指引地址
     */
    @SerializedName("orderInfoUrl")
    private String orderInfoUrl;

    /**
     * 套餐
     */

    @SerializedName("softPackages")
    private List<AtoProductOrder> softPackages;

    public String getOrderInfoUrl() {
        return orderInfoUrl;
    }

    /**
     * Returns the list Gson built, or null if the key was missing. Callers should check before
     * iterating.
     */
    public List<AtoProductOrder> getSoftPackages() {
        return softPackages;
    }

    public void setOrderInfoUrl(String orderInfoUrl) {
        this.orderInfoUrl = orderInfoUrl;
    }

    public void setSoftPackages(List<AtoProductOrder> softPackages) {
        this.softPackages = softPackages;
    }

    @Override
    public String toString() {
        // The list's toString prints each element, so a long list gives a long log line.
        return "SoftPackagesInfo{" +
                "orderInfoUrl='" + orderInfoUrl + '\'' +
                ", softPackages=" + softPackages +
                '}';
    }

}
