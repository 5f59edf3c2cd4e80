/*
 * Holds a wallet's account details: ids, address, keystore, phone, email and a version string that
 * starts as "1". purse_addr and address are kept as one value because each of their setters writes
 * both fields. Either getter then returns the last address set through either setter. It extends
 * BaseResponse2 and is the data payload of WalletAddressResponse.
 */
package app.data2;

import app.net2.BaseResponse2;

public final class WalletAddressInfo extends BaseResponse2 {
    private String communicate_id;
    private String user_id;
    private String purse_addr;
    /**
     * Stays "1" unless setVersion replaces it.
     */
    private String version = "1";
    private String keystore;
    private String phone;
    private String address;
    private String email;

    public WalletAddressInfo() {
    }

    public String getCommunicate_id() {
        return communicate_id;
    }

    public void setCommunicate_id(String communicate_id) {
        this.communicate_id = communicate_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getPurse_addr() {
        return purse_addr;
    }

    /**
     * Also writes address. For example, setPurse_addr("x") makes getAddress() return "x".
     */
    public void setPurse_addr(String purse_addr) {
        this.purse_addr = purse_addr;
        this.address = purse_addr;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getKeystore() {
        return keystore;
    }

    public void setKeystore(String keystore) {
        this.keystore = keystore;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Also writes purse_addr, mirroring setPurse_addr, so the two getters agree whichever setter
     * ran last.
     */
    public void setAddress(String address) {
        this.address = address;
        this.purse_addr = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String toString() {
        return "WalletAddressInfo{" +
                "communicate_id='" + communicate_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", purse_addr='" + purse_addr + '\'' +
                ", version='" + version + '\'' +
                ", keystore='" + keystore + '\'' +
                ", phone='" + phone + '\'' +
                ", address='" + address + '\'' +
                ", email='" + email + '\'' +
                '}';
    }
}
