/*
 * Response wrapper adding a list of CardInfo entries to BaseResponse2; the list stays null until
 * set.
 */
package lmp.service;

import java.util.List;

import app.net2.BaseResponse2;

public final class CardInfoListResponse extends BaseResponse2 {

  private List<CardInfo> data;

  public List<CardInfo> getData() {
    return data;
  }

  public void setData(List<CardInfo> data) {
    this.data = data;
  }
}
