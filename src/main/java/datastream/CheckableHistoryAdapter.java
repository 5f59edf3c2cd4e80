/*
 * Shows history records as an expandable list: each group row shows a VIN string, and each child
 * row shows a checkbox and a record time. The user can toggle a record's check flag. Callers set
 * groups and then call notifyDataSetChanged, which only posts a message to uiHandler. The handler
 * then runs the base notification, which reaches observers registered through
 * registerDataSetObserver. Tapping a child's click area flips the flag on the data object. When a
 * listener is set, it also makes the hosting HistoryDataActivity collapse and expand that group
 * and update its select-all button.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.maxflight.HistoryDataActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import app.util5.AppUtils;
import ml.CheckableHistoryData;
import ml.HistoryGroup;
import app.date.DateFormatter;

public final class CheckableHistoryAdapter extends BaseExpandableListAdapter {
    public final Context context;
    /**
     * Set directly by callers. getGroupCount, getChildrenCount and getGroup treat null as empty,
     * but getChild, getChildView and getGroupView index it without a check, so rows may only be
     * bound while it is set.
     */
    public List<HistoryGroup> groups;
    /**
     * Only tested for null in the click handler. When it is unset, a tap still flips the record's
     * flag, but the group is not redrawn and the select-all button is not updated. Neither
     * callback method is called from this adapter.
     */
    public OnItemCheckListener itemCheckListener;
    /**
     * Both holder fields are reassigned on every bind to the holder of the row being bound, so
     * between calls they point only at the most recently bound child or group row.
     */
    public CheckableChildHolder childHolder;
    public VinGroupHolder groupHolder;
    /**
     * Built with the no-argument Handler constructor, so it is tied to the looper of the thread
     * that constructs the adapter, and base notifications run on that thread.
     */
    public final Handler uiHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            // Calls the base-class notifyDataSetChanged directly; calling this class's override
            // here would post another message and repeat endlessly.
            CheckableHistoryAdapter.super.notifyDataSetChanged();
            super.handleMessage(msg);
        }
    };

    public final class CheckableChildHolder {
        public RelativeLayout clickArea;
        public CheckBox checkBox;
        public TextView timeText;
    }

    public final class VinGroupHolder {
        public TextView vinText;
    }

    public interface OnItemCheckListener {
        void onGroupCheckChanged(String groupId, boolean checked);

        void onChildCheckChanged(String groupId, String childId, boolean checked);
    }

    public CheckableHistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        // No null checks here: a null groups list, a null data list or an out-of-range position
        // throws.
        return this.groups.get(groupPosition).getDataList().get(childPosition);
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // Ids are the positions themselves, so after the list changes the same id goes to whatever
        // row now sits at that position.
        return (long) childPosition;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout is inflated and its views looked up only for a new row. The holder is
            // stored as the view's tag, so a recycled view skips the lookups.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.history_data_item, null);
            this.childHolder = new CheckableChildHolder();
            this.childHolder.checkBox = convertView.findViewById(R.id.cbox_item);
            this.childHolder.timeText = convertView.findViewById(androidx.core.R.id.time);
            this.childHolder.checkBox.setBackgroundDrawable(AppUtils.getCheckBoxBackground(this.context));
            this.childHolder.clickArea = convertView.findViewById(R.id.cbox_item_area);
            convertView.setTag(this.childHolder);
        } else {
            this.childHolder = (CheckableChildHolder) convertView.getTag();
        }
        // Captured by the click listener below, so the tap changes this record's flag.
        final CheckableHistoryData historyData = this.groups.get(groupPosition).getDataList().get(childPosition);
        this.childHolder.checkBox.setVisibility(View.VISIBLE);
        this.childHolder.checkBox.setChecked(historyData.isCheck());
        // getTime is multiplied by 1000 to turn seconds into milliseconds before formatting; for
        // example, 1700000000 becomes 1700000000000.
        this.childHolder.timeText.setText(AppUtils.formatDate(this.groups.get(groupPosition).getDataList().get(childPosition).getTime() * 1000L, "MM/dd/yyyy HH:mm:ss"));
        // A new listener is set on each bind, so a recycled view toggles the record it now shows
        // rather than the one it showed before.
        this.childHolder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View v) {
                // Only the data object changes here; the checkbox is not touched directly and
                // shows the new flag on the next bind.
                historyData.setCheck(!historyData.isCheck());
                if (CheckableHistoryAdapter.this.itemCheckListener != null) {
                    int i = groupPosition;
                    // Re-expanding the group redraws its children with the new check state
                    HistoryDataActivity activity = (HistoryDataActivity) CheckableHistoryAdapter.this.context;
                    activity.historyList.collapseGroup(i);
                    activity.historyList.expandGroup(i);
                    activity.updateSelectAllButton();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        // Returns 0 when groups or the group's data list is null; a position beyond the groups
        // list still throws.
        return (this.groups == null || this.groups.get(groupPosition).getDataList() == null) ? 0 : this.groups.get(groupPosition).getDataList().size();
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
            this.groupHolder = new VinGroupHolder();
            this.groupHolder.vinText = convertView.findViewById(R.id.tv_data_vin);
            convertView.setBackgroundResource(R.drawable.setting_item_background_lanvoria);
            convertView.setTag(this.groupHolder);
        } else {
            this.groupHolder = (VinGroupHolder) convertView.getTag();
        }
        // Shows the group's vin field as is; a null value gives empty text.
        this.groupHolder.vinText.setText(this.groups.get(groupPosition).vin);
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
     * Observers are registered with the base class, so the base notifyDataSetChanged tells them
     * of data changes.
     */
    @Override
    public final void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }

    // Posts the change notification through the handler
    @Override
    public final void notifyDataSetChanged() {
        // Only sends a message, so observers learn of the change after the handler processes it,
        // not before this call returns. Calls from other threads are delivered on the handler's
        // thread.
        this.uiHandler.sendMessage(new Message());
    }
}
