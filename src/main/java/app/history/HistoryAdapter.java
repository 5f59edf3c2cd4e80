/*
 * Binds history entries to rows of the history list layout, showing the stored record's text as
 * the row title and a detail line built from the entry's optional title and detail.
 */
package app.history;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.R;

import com.google.zxing.Result;

import java.util.ArrayList;

/**
 * Adapts the history entries for display in a list.
 */
public final class HistoryAdapter extends ArrayAdapter<HistoryItem> {
  public final Context context;


  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    // Only a LinearLayout is treated as a reusable row; a null or other recycled view gets a fresh
    // row inflated without attaching it to the parent.
    if (!(convertView instanceof LinearLayout)) {
      LayoutInflater inflater = LayoutInflater.from(context);
      convertView = inflater.inflate(R.layout.history_list_item, parent, false);
    }
    HistoryItem item = getItem(position);
    String title;
    String detail;
    Result record = item.record;
    if (record != null) {
      title = record.getText();
      StringBuilder  stringBuilder;
      stringBuilder = new StringBuilder();
      // The detail falls back to the record text when the title is empty, and " : detail" is added
      // only for a non-empty detail; title "Scan" and detail "ok" give "Scan : ok".
      if(item.title != null && !item.title.isEmpty()){
        stringBuilder.append(item.title);
      }else{
        stringBuilder.append(item.record.getText());
      }
      if(item.detail != null && !item.detail.isEmpty()){
        stringBuilder.append(" : ").append(item.detail);
      }
      detail = stringBuilder.toString();
    } else {
      // An entry without a record shows the resource placeholder texts instead.
      Resources res = getContext().getResources();
      title = res.getString(R.string.history_empty);
      detail = res.getString(R.string.history_empty_detail);
    }

    ((TextView) convertView.findViewById(R.id.history_title)).setText(title);
    TextView detailTextView = convertView.findViewById(R.id.history_detail);
    detailTextView.setText(detail);
    return convertView;
  }

  /**
   * Starts with an empty backing list, so rows appear only after entries are added through the
   * adapter.
   */
  public HistoryAdapter(Context context) {
    super(context, R.layout.history_list_item, new ArrayList<HistoryItem>());
    this.context = context;
  }
}
