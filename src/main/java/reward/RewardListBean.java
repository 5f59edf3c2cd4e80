/*
 * Plain bean for a single reward record. It holds identifiers, payment fields, vehicle and file
 * details, and the user's name, phone and account strings, all kept as text with no parsing or
 * checks. Each field has a getter and a setter that store and return the value as given. toString
 * lists every field in a fixed order for logging.
 */
package reward;

import com.renvenix.diagnosemodule.bean.BasicBean;

public final class RewardListBean extends BasicBean {

    /**
     * Fixed at 1 and also returned by the static getSerialVersionUID below.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every field starts as an empty string, so a freshly built bean returns "" from each getter
     * rather than null. Only a setter called with null changes that.
     */
    private String r_id = "";
    private String base_id = "";
    private String pay_order_id = "";
    private String pay_fee = "";
    private String pay_status = "";
    private String pay_time = "";
    private String p_check_time = "";
    private String created = "";
    private String car_brand = "";
    private String car_model = "";
    private String car_year = "";
    private String user_name = "";
    private String phone = "";
    private String file_type = "";
    private String file_name = "";
    private String vin = "";
    private String serial_number = "";
    private String openid = "";
    private String alipay_account = "";
    private String nick_name = "";

    /**
     * Static access to the class constant; it always returns 1.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * Getters hand back the stored strings unchanged. Numeric-looking values such as pay_fee or
     * car_year are not converted here, so callers must parse them themselves.
     */
    public String getAlipay_account() {
        return alipay_account;
    }

    public String getBase_id() {
        return base_id;
    }

    public String getCar_brand() {
        return car_brand;
    }

    public String getCar_model() {
        return car_model;
    }

    public String getCar_year() {
        return car_year;
    }

    public String getCreated() {
        return created;
    }

    public String getFile_name() {
        return file_name;
    }

    public String getFile_type() {
        return file_type;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getOpenid() {
        return openid;
    }

    public String getP_check_time() {
        return p_check_time;
    }

    public String getPay_fee() {
        return pay_fee;
    }

    public String getPay_order_id() {
        return pay_order_id;
    }

    public String getPay_status() {
        return pay_status;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getPhone() {
        return phone;
    }

    public String getR_id() {
        return r_id;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getVin() {
        return vin;
    }

    /**
     * Setters assign without trimming, validation or null checks. Passing null replaces the empty
     * default, and the field then shows as null in toString.
     */
    public void setAlipay_account(String alipay_account) {
        this.alipay_account = alipay_account;
    }

    public void setBase_id(String base_id) {
        this.base_id = base_id;
    }

    public void setCar_brand(String car_brand) {
        this.car_brand = car_brand;
    }

    public void setCar_model(String car_model) {
        this.car_model = car_model;
    }

    public void setCar_year(String car_year) {
        this.car_year = car_year;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setP_check_time(String p_check_time) {
        this.p_check_time = p_check_time;
    }

    public void setPay_fee(String pay_fee) {
        this.pay_fee = pay_fee;
    }

    public void setPay_order_id(String pay_order_id) {
        this.pay_order_id = pay_order_id;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setR_id(String r_id) {
        this.r_id = r_id;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * Concatenates field='value' pairs with no separator between most of them, then ends with
     * openid unquoted after a comma. With r_id "7" and base_id "9", the text begins
     * RewardListBean{r_id='7'base_id='9'. The order differs from declaration order at the end:
     * alipay_account, nick_name, then openid.
     */
    @Override
    public String toString() {
        return "RewardListBean{" +
                "r_id='" + r_id + '\'' +
                "base_id='" + base_id + '\'' +
                "pay_order_id='" + pay_order_id + '\'' +
                "pay_fee='" + pay_fee + '\'' +
                "pay_status='" + pay_status + '\'' +
                "pay_time='" + pay_time + '\'' +
                "p_check_time='" + p_check_time + '\'' +
                "created='" + created + '\'' +
                "car_brand='" + car_brand + '\'' +
                "car_model='" + car_model + '\'' +
                "car_year='" + car_year + '\'' +
                "user_name='" + user_name + '\'' +
                "phone='" + phone + '\'' +
                "file_type='" + file_type + '\'' +
                "file_name='" + file_name + '\'' +
                "vin='" + vin + '\'' +
                "serial_number='" + serial_number + '\'' +
                "alipay_account='" + alipay_account + '\'' +
                "nick_name='" + nick_name + '\'' +
                ", openid=" + openid +
                '}';
    }
}
