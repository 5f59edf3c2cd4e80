package app.history;

import com.google.zxing.Result;

/**
 * One entry of the history list: the stored record plus an optional title and detail.
 */
public final class HistoryItem {

  /**
   * May be null; the adapter then shows the empty-history placeholder instead of a record.
   */
  public final Result record;
  public final String title;
  public final String detail;

  public HistoryItem(Result record, String title, String detail) {
    this.record = record;
    this.title = title;
    this.detail = detail;
  }
}
