/*
 * Wraps a DiagSystemStatus as the data payload of a BaseResponse2 reply.
 */
package app.model3;

import app.net2.BaseResponse2;

public final class DiagSystemStatusResponse extends BaseResponse2 {
  private DiagSystemStatus data;

  public DiagSystemStatus getData() {
    return data;
  }

  public void setData(DiagSystemStatus data) {
    this.data = data;
  }
}
