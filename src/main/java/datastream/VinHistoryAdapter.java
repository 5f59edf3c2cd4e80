/*
 * Shows history records read-only as an expandable list, with one group row per VIN string and one
 * child row per record showing its time. The child layout's click area is hidden and no click
 * handling is attached, so rows only display data. Callers assign groups and call
 * notifyDataSetChanged, which posts a message to uiHandler. The handler then runs the base
 * notification, which reaches observers registered through registerDataSetObserver.
 */
package datastream;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvenix.x431.R;

import java.util.List;

import app.util5.AppUtils;
import ml.HistoryDataItem;
import ml.HistoryGroup2;
import app.date.DateFormatter;

public final class VinHistoryAdapter extends BaseExpandableListAdapter {
    public final Context context;
    /**
     * Assigned directly by callers. The count methods and getGroup treat null as empty, while
     * getChild and the two view methods index it unchecked.
     */
    public List<HistoryGroup2> groups;
    /**
     * Both holder fields are reassigned on every bind and refer only to the most recently bound
     * row.
     */
    public ChildItemHolder childHolder;
    public VinGroupHolder2 groupHolder;
    /**
     * Uses the no-argument Handler constructor, so it runs its messages on the looper of the
     * thread that constructs the adapter.
     */
    public final Handler uiHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            // Goes straight to the base-class notification; calling the override here would post a
            // fresh message each time and never stop.
            VinHistoryAdapter.super.notifyDataSetChanged();
            super.handleMessage(msg);
        }
    };

    public final class ChildItemHolder {
        public CheckBox checkBox;
        public TextView timeText;
    }


    public final class VinGroupHolder2 {
        public TextView vinText;
    }

    public VinHistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        // Throws on a null groups list, a null history list or an out-of-range position.
        return this.groups.get(groupPosition).getHistoryDataList().get(childPosition);
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // Ids are positions, so they follow the position rather than the record when the list
        // changes.
        return (long) childPosition;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.history_data_item, null);
            this.childHolder = new ChildItemHolder();
            this.childHolder.checkBox = convertView.findViewById(R.id.cbox_item);
            // Hides the layout's click area view; no click listener is set anywhere in this
            // adapter.
            convertView.findViewById(R.id.cbox_item_area).setVisibility(View.GONE);
            this.childHolder.timeText = convertView.findViewById(androidx.core.R.id.time);
            // View.setPadding takes pixels, so this is 15 pixels on every side, whatever the
            // screen density.
            this.childHolder.timeText.setPadding(15, 15, 15, 15);
            this.childHolder.checkBox.setBackgroundDrawable(AppUtils.getCheckBoxBackground(this.context));
            convertView.setTag(this.childHolder);
        } else {
            this.childHolder = (ChildItemHolder) convertView.getTag();
        }
        HistoryDataItem item = this.groups.get(groupPosition).getHistoryDataList().get(childPosition);
        // getTime returns a boxed Long, so longValue throws NullPointerException when it is null.
        // Seconds are multiplied by 1000 into milliseconds before formatting; for example,
        // 1700000000 becomes 1700000000000.
        this.childHolder.timeText.setText(AppUtils.formatDate(item.getTime().longValue() * 1000L, "MM/dd/yyyy HH:mm:ss"));
        return convertView;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        // Returns 0 when groups or the group's history list is null; an out-of-range group
        // position still throws.
        return (this.groups == null || this.groups.get(groupPosition).getHistoryDataList() == null) ? 0 : this.groups.get(groupPosition).getHistoryDataList().size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return this.groups == null ? null : this.groups.get(groupPosition);
    }

    @Override
    public final int getGroupCount() {
        return this.groups == null ? 0 : this.groups.size();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.history_data_group_item, null);
            this.groupHolder = new VinGroupHolder2();
            this.groupHolder.vinText = convertView.findViewById(R.id.tv_data_vin);
            convertView.setBackgroundResource(R.drawable.setting_item_background_lanvoria);
            convertView.setTag(this.groupHolder);
        } else {
            this.groupHolder = (VinGroupHolder2) convertView.getTag();
        }
        // A null VIN from getVin shows as empty text.
        this.groupHolder.vinText.setText(this.groups.get(groupPosition).getVin());
        return convertView;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }



    /**
     * Observers are registered with the base class, so the base notifyDataSetChanged reaches them.
     */
    @Override
    public final void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }


    // Posts the change notification through the handler
    @Override
    public final void notifyDataSetChanged() {
        // Posting makes the notification asynchronous: observers are told once the handler runs
        // the message on its thread.
        this.uiHandler.sendMessage(new Message());
    }
}
