/*
 * Pairs a diagnostic function type with a system index, both as strings; DiagSystemStatus holds a
 * list of these as fun_data.
 */
package app.model3;

import app.net2.BaseEntity;

public final class FunctionSystemInfo extends BaseEntity {
  /** 诊断功能 */
  private String function_type;
  /** 系统索引 */
  private String sys_name_index;

  public String getFunction_type() {
    return function_type;
  }

  public String getSys_name_index() {
    return sys_name_index;
  }

  public void setFunction_type(String function_type) {
    this.function_type = function_type;
  }

  public void setSys_name_index(String sys_name_index) {
    this.sys_name_index = sys_name_index;
  }
}
