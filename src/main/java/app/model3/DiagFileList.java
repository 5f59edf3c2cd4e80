/*
 * Holds one page of diagnostic file records: a count kept as a string and a list of DiagFileRecord
 * entries, filled through setters and read through getters.
 */
package app.model3;

import app.net2.BaseEntity;

import java.util.List;

public final class DiagFileList extends BaseEntity {

  private String count;

  private List<DiagFileRecord> list;

  public String getCount() {
    return count;
  }

  public List<DiagFileRecord> getList() {
    return list;
  }

  public void setCount(String count) {
    this.count = count;
  }

  public void setList(List<DiagFileRecord> list) {
    this.list = list;
  }
}
