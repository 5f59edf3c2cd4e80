/*
 * Groups system indexes into a readable list and an unreadable list, plus a list of function type
 * and system index pairs; DiagSystemStatusResponse carries it as its data.
 */
package app.model3;

import app.net2.BaseEntity;

import java.util.List;

public final class DiagSystemStatus extends BaseEntity {
  /** 可读的系统索引 */
  private List<String> readSystemList;
  /** 不可读的系统索引 */
  private List<String> unReadSystemList;
  /**
   * Each FunctionSystemInfo pairs a function_type string with a sys_name_index string. All three
   * lists stay null until set.
   */
  private List<FunctionSystemInfo> fun_data;

  public List<FunctionSystemInfo> getFun_data() {
    return fun_data;
  }

  public List<String> getReadSystemList() {
    return readSystemList;
  }

  public List<String> getUnReadSystemList() {
    return unReadSystemList;
  }

  public void setFun_data(List<FunctionSystemInfo> fun_data) {
    this.fun_data = fun_data;
  }

  public void setReadSystemList(List<String> readSystemList) {
    this.readSystemList = readSystemList;
  }

  public void setUnReadSystemList(List<String> unReadSystemList) {
    this.unReadSystemList = unReadSystemList;
  }
}
