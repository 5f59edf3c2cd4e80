/*
 * Gson-mapped subscription response that holds the subscribe flag, price, subscribe URL and URL,
 * all as strings with plain getters and setters.
 */
package app.subscribe;

import com.google.gson.annotations.SerializedName;

import app.net2.BaseEntity;

public final class DataSubscribeResponse extends BaseEntity {
    @SerializedName("is_subscribe")
    private String is_subscribe;
    @SerializedName("price")
    private String price;
    @SerializedName("subscribe_url")
    private String subscribe_url;
    @SerializedName("url")
    private String url;

    @Override
    public String toString() {
        // Prints url before subscribe_url and price last, which is not the order the fields are
        // declared in.
        return "DataSubscribeResponse{" +
                "is_subscribe='" + is_subscribe + '\'' +
                ", url='" + url + '\'' +
                ", subscribe_url='" + subscribe_url + '\'' +
                ", price='" + price + '\'' +
                '}';
    }

    public String getIs_subscribe() {
        return is_subscribe;
    }

    public String getPrice() {
        return price;
    }

    public String getSubscribe_url() {
        return subscribe_url;
    }

    public String getUrl() {
        return url;
    }

    public void setIs_subscribe(String is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSubscribe_url(String subscribe_url) {
        this.subscribe_url = subscribe_url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
