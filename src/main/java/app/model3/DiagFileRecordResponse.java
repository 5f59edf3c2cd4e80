/*
 * Wraps a DiagFileList as the data payload of a BaseResponse2 reply.
 */
package app.model3;

import app.net2.BaseResponse2;

public final class DiagFileRecordResponse extends BaseResponse2 {
  private DiagFileList data;

  public DiagFileList getData() {
    return data;
  }

  public void setData(DiagFileList data) {
    this.data = data;
  }
}
