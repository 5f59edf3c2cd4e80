/*
 * Holds one shipping address as a mutable bean with one getter and one setter per field. The
 * Jackson 1.x annotations make three of its fields read and write under camel-case JSON keys,
 * while the Java names stay lower case. Because the class is Serializable, any field type added
 * later must also be serializable.
 */
package app.address;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public final class ShippingAddress implements Serializable {
    /**
     * The JSON key "addressId" binds to this field. If the annotation value changes, payloads that
     * use the old key no longer fill the field.
     */
    @JsonProperty("addressId")
    private int addressid;

    @JsonProperty("postAddress")
    private String postaddress;

    /**
     * This field has no annotation, so its JSON key is the bean property name "receiver", and the
     * same holds for telephone.
     */
    private String receiver;

    private String telephone;

    @JsonProperty("zipCode")
    private String zipcode;

    public int getAddressid() {
        return this.addressid;
    }

    public String getPostaddress() {
        return this.postaddress;
    }

    public String getReceiver() {
        return this.receiver;
    }

    public String getTelephone() {
        return this.telephone;
    }

    public String getZipcode() {
        return this.zipcode;
    }

    public void setAddressid(int addressid) {
        this.addressid = addressid;
    }

    public void setPostaddress(String postaddress) {
        this.postaddress = postaddress;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }
}
