package app.model3;

import app.diag.BaseResponse;

public final class DiagSystemStatusResponse extends BaseResponse {
  /**
   * Null until set, so getData can return null.
   */
  private DiagSystemStatus data;

  public DiagSystemStatus getData() {
    return data;
  }

  public void setData(DiagSystemStatus data) {
    this.data = data;
  }
}
