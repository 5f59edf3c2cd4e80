package app.model3;

import app.diag.BaseResponse;

public final class DiagFileRecordResponse extends BaseResponse {
  /**
   * Null until set, so getData can return null.
   */
  private DiagFileList data;

  public DiagFileList getData() {
    return data;
  }

  public void setData(DiagFileList data) {
    this.data = data;
  }
}
