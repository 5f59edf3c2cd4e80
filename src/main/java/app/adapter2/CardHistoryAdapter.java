/*
 * Feeds a list view with card usage records, drawing each row in one of two layouts chosen by the
 * point-card flag fixed at construction. The caller passes later pages to appendItems. It keeps
 * only records whose time is earlier than that of a reference record read from the current list:
 * bind time in point-card mode, create time otherwise. It then redraws the list, or shows a
 * no-more-data toast when nothing qualifies. getView reuses each row's holder through the view tag
 * and fills three or two text fields depending on the mode.
 */
package app.adapter2;

import abbi.io.abbisdk.SdkUtils;
import abbi.io.abbisdk.TextBuilder;
import abbi.io.abbisdk.TextHelpers;
import abbi.io.abbisdk.ValueHelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.common.toast.ToastUtils;

import com.renvenix.x431.R;

import java.util.ArrayList;

import lmp.service.CardUsageRecord;

public final class CardHistoryAdapter extends BaseAdapter {
    public final Context context;
    public final LayoutInflater inflater;
    public ArrayList<CardUsageRecord> items;
    public final boolean pointCardMode;
    public final String connectionsLabel;

    public CardHistoryAdapter(Context context, ArrayList<CardUsageRecord> items, boolean pointCardMode) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
        this.pointCardMode = pointCardMode;
        // The label is built once here so that every point-card row can reuse it in getView.
        this.connectionsLabel = ValueHelper.appendResString(context, R.string.connections, TextBuilder.of(" "));
    }

    public final void appendItems(ArrayList<CardUsageRecord> items2) {
        boolean added = false;
        // An empty list takes the whole incoming page unfiltered, so a first page never triggers
        // the no-more-data toast.
        if (items.size() == 0)
            items.addAll(items2);
        else
        {
            if (pointCardMode) {
                for (int i = 0; i < items2.size(); i++) {
                    // Both times are parsed as long values, so a non-numeric time string throws
                    // NumberFormatException. A record is appended only when its time is smaller;
                    // for example, 1000 is kept against a reference time of 2000, while 2000 or
                    // more is dropped.
                    if (Long.parseLong(items2.get(i).getBindTime()) < Long.parseLong(SdkUtils.getFromEnd(items, 1).getBindTime())) {
                        items.add(items2.get(i));
                        added = true;
                    }
                }
            } else {
                for (int i = 0; i < items2.size(); i++) {
                    if (Long.parseLong(items2.get(i).getCreateTime()) < Long.parseLong(SdkUtils.getFromEnd(items, 1).getCreateTime())) {
                        items.add(items2.get(i));
                        added = true;
                    }
                }

            }

            // When no incoming record passed the filter, the method returns before
            // notifyDataSetChanged, so the list is not redrawn.
            if (!added) {
                ToastUtils.show(context, R.string.no_more_data);
                return;
            }
        }
        notifyDataSetChanged();
    }

    public final class HistoryHolder {
        public TextView firstText;
        public TextView secondText;
        public TextView thirdText;
    }

    public HistoryHolder holder;

    public final int getCount() {
        // An empty or null list still reports one row, so the view asks getView for a single
        // placeholder row at position 0.
        return items == null || items.size() == 0 ? 1 : items.size();
    }

    public final Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = pointCardMode ? inflater.inflate(
                    R.layout.layout_renault_point_card_item, null) : inflater
                    .inflate(R.layout.layout_renault_history_item, null);
            holder = new HistoryHolder();
            holder.firstText = view.findViewById(R.id.tv_item_1);
            holder.secondText = view.findViewById(R.id.tv_item_2);
            holder.thirdText = view.findViewById(R.id.tv_item_3);
            view.setTag(holder);
        } else {
            holder = (HistoryHolder) view.getTag();
        }
        // For the placeholder row no text is set, so the row shows whatever the layout or a
        // recycled row already holds.
        if (items.size() != 0) {
            CardUsageRecord item = items.get(position);
            if (pointCardMode) {
                holder.firstText.setText(item.getRecordId());
                // The second text is the total-times count followed by the connections label built
                // in the constructor; a count of 12, for example, is followed by that label.
                TextHelpers.appendAndSetText(new StringBuilder().append(item.getCardTotalTimes()), connectionsLabel, holder.secondText);
                // Concatenating with "" turns the date value into its string form before it is
                // shown.
                holder.thirdText.setText(item.getDate() + "");
            } else {
                holder.firstText.setText(item.getVin());
                // In this mode the third text view is not touched.
                holder.secondText.setText(item.getUsageDate());
            }
        }
        return view;
    }
}
