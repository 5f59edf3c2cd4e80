/*
 * Describes one diagnostic file record: vehicle details, device and user identifiers, creation and
 * start times, function and system index, remark, and file name with its codes, all as plain
 * fields with getter and setter pairs. Most values are strings, including the times; three codes
 * are ints, and one boolean is a selection flag. DiagFileList carries a list of these.
 */
package app.model3;

import app.net2.BaseEntity;

public final class DiagFileRecord extends BaseEntity {

  /**
   * Field names keep their snake_case spelling and the accessors follow it, so any mapper that
   * binds by field name sees exactly these names.
   */
  private String car_brand;
  private String car_model;
  private String car_year;
  private String vin;
  private String serial_number;
  private String user_name;
  /**
   * Kept as the string it was set with; nothing here parses it into a date or checks its format.
   */
  private String created;
  /** 诊断功能 */
  private String function_type;
  private String phone;
  private String software_id;
  private String diagnose_start_time;
  /** 系统索引 */
  private String sys_name_index;
  private String remark;
  /**
   * The three int codes default to 0 until set, so at this level a 0 cannot be told apart from a
   * value that was never supplied.
   */
  private int result_status;
  private String file_name;
  private int file_type;
  private int status;

  /**
   * Starts false on every new instance. Its accessors are isCheck and setCheck, which JavaBeans
   * rules read as a property named check rather than isCheck.
   */
  private boolean isCheck = false;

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

  public String getDiagnose_start_time() {
    return diagnose_start_time;
  }

  public String getFile_name() {
    return file_name;
  }

  public int getFile_type() {
    return file_type;
  }

  public String getFunction_type() {
    return function_type;
  }

  public String getPhone() {
    return phone;
  }

  public String getRemark() {
    return remark;
  }

  public int getResult_status() {
    return result_status;
  }

  public String getSerial_number() {
    return serial_number;
  }

  public String getSoftware_id() {
    return software_id;
  }

  public int getStatus() {
    return status;
  }

  public String getSys_name_index() {
    return sys_name_index;
  }

  public String getUser_name() {
    return user_name;
  }

  public String getVin() {
    return vin;
  }

  public boolean isCheck() {
    return isCheck;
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

  /**
   * The parameter is named check, so the bare assignment to isCheck needs no this qualifier.
   */
  public void setCheck(boolean check) {
    isCheck = check;
  }

  public void setCreated(String created) {
    this.created = created;
  }

  public void setDiagnose_start_time(String diagnose_start_time) {
    this.diagnose_start_time = diagnose_start_time;
  }

  public void setFile_name(String file_name) {
    this.file_name = file_name;
  }

  public void setFile_type(int file_type) {
    this.file_type = file_type;
  }

  public void setFunction_type(String function_type) {
    this.function_type = function_type;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setRemark(String remark) {
    this.remark = remark;
  }

  public void setResult_status(int result_status) {
    this.result_status = result_status;
  }

  public void setSerial_number(String serial_number) {
    this.serial_number = serial_number;
  }

  public void setSoftware_id(String software_id) {
    this.software_id = software_id;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setSys_name_index(String sys_name_index) {
    this.sys_name_index = sys_name_index;
  }

  public void setUser_name(String user_name) {
    this.user_name = user_name;
  }

  public void setVin(String vin) {
    this.vin = vin;
  }
}
