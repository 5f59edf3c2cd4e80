/*
 * Holds one card's state as ten private fields, each with a plain getter and setter that store or
 * return the value unchanged; nothing is validated or derived. Expiry and remaining count are each
 * kept twice, as a current and a final value, and the class ties neither pair together, so callers
 * must set each one. Times are long and counts int, in units the code does not fix; unset strings
 * stay null and numbers 0.
 */
package lmp.service;

import app.net2.BaseEntity;

/**
 * Final, with only the implicit no-argument constructor, so instances are filled field by field
 * through the setters.
 */
public final class CardInfo extends BaseEntity {

  /**
   * 卡操作唯一ID
   */
  private String card_id;

  /**
   * 卡类型id
   */
  private int type;

  /**
   * 业务类型
   */
  private String business;

  /**
   * 激活时间
   */
  private long activate_time;

  /**
   * 当前有效期
   */
  private long cur_expire_time;

  /**
   * 当前剩余次数
   */
  private int cur_remaining_times;

  /**
   * 封卡状态
   */
  private int is_blocked;

  /**
   * 最终有效期
   */
  private long final_expire_time;

  /**
   * 最终可用剩余次数
   */
  private int final_remaining_times;

  /**
   * 名称
   */
  private String type_name;

  public long getActivate_time() {
    return activate_time;
  }

  public String getBusiness() {
    return business;
  }

  public String getCard_id() {
    return card_id;
  }

  public long getCur_expire_time() {
    return cur_expire_time;
  }

  public int getCur_remaining_times() {
    return cur_remaining_times;
  }

  public long getFinal_expire_time() {
    return final_expire_time;
  }

  public int getFinal_remaining_times() {
    return final_remaining_times;
  }

  /**
   * Returns the raw int block flag; the class does not define which values mean blocked.
   */
  public int getIs_blocked() {
    return is_blocked;
  }

  public int getType() {
    return type;
  }

  public String getType_name() {
    return type_name;
  }

  public void setActivate_time(long activate_time) {
    this.activate_time = activate_time;
  }

  public void setBusiness(String business) {
    this.business = business;
  }

  public void setCard_id(String card_id) {
    this.card_id = card_id;
  }

  public void setCur_expire_time(long cur_expire_time) {
    this.cur_expire_time = cur_expire_time;
  }

  public void setCur_remaining_times(int cur_remaining_times) {
    this.cur_remaining_times = cur_remaining_times;
  }

  public void setFinal_expire_time(long final_expire_time) {
    this.final_expire_time = final_expire_time;
  }

  public void setFinal_remaining_times(int final_remaining_times) {
    this.final_remaining_times = final_remaining_times;
  }

  public void setIs_blocked(int is_blocked) {
    this.is_blocked = is_blocked;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setType_name(String type_name) {
    this.type_name = type_name;
  }
}
