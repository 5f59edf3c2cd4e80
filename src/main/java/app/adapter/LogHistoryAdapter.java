/*
 * Shows the history of submitted diagnostic logs, one row per DiagLogHistoryInfo. Each row has a
 * display name, software name, feedback time, status label, state icon and unread marker. getView
 * parses the names out of the stored log file name. It then picks the icon, label and a shared
 * text color from the current state, applying the color through setTextColorAll. items is a public
 * list created empty by the instance initializer and filled or replaced by the owner.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import app.util5.NetworkUtils;
import app.model3.DiagLogHistoryInfo;

import java.util.ArrayList;
import java.util.List;

public final class LogHistoryAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    public final Context context;

    public LogHistoryAdapter(Context pContext) {
        context = pContext;
        inflater = LayoutInflater.from(pContext);
    }

    public List<DiagLogHistoryInfo> items;

    {
        // The instance initializer runs before the constructor body, so items is not null right
        // after construction.
        items = new ArrayList<DiagLogHistoryInfo>();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }


    @Override
    public Object getItem(int position) {
        return (items != null && items.size() > position) ? items
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder = new LogHistoryHolder();
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.onekey_feedback_log_history_list_item, null);
            viewHolder.filenameView = (TextView) convertView
                    .findViewById(R.id.tv_feedback_log_history_filename);
            viewHolder.nameView = (TextView) convertView
                    .findViewById(R.id.tv_feedback_log_history_name);
            viewHolder.statusView = (TextView) convertView
                    .findViewById(R.id.tv_status);
            viewHolder.timeView = (TextView) convertView
                    .findViewById(R.id.tv_feedback_log_history_time);
            viewHolder.tipView = (ImageView) convertView
                    .findViewById(R.id.iv_tip);
            viewHolder.stateView = (ImageView) convertView
                    .findViewById(R.id.iv_state);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (LogHistoryHolder) convertView.getTag();
        }
        final DiagLogHistoryInfo historyLog = items.get(position);
        // The tip marker shows whenever the state the user last saw (getReaded) differs from the
        // current state, for example read 0 against current 2.
        if (historyLog.getReaded() != historyLog.getCurrentState())
            viewHolder.tipView.setVisibility(View.VISIBLE);
        else
            viewHolder.tipView.setVisibility(View.GONE);
        if (items != null && items.size() > 0) {
            // Rows without a serial number leave these three text views unwritten.
            if (!TextUtils.isEmpty(historyLog.getSerialNo())) {
                String hisLogKey = historyLog.getFeedbackTime();
                String hislogName = historyLog.getLogName();
                String hisserialNo = historyLog.getSerialNo();
                // The display name sits between the serial number prefix and the extension
                int dotIndex = hislogName.indexOf(".");
                // The log name must start with the serial number and contain a dot after it. For
                // example, serial "S01" and name "S01CARX12345678901234.log" give the display name
                // "CARX12345678901234".
                String hisdisplayName = hislogName.substring(hisserialNo.length(), dotIndex);
                String hisSoftName = historyLog.getSubSoftPackageId();
                // Without a sub-package id, the software name is the display name minus its last
                // 14 characters, so the example above yields "CARX". This requires the display
                // name to be at least 14 characters long.
                if (TextUtils.isEmpty(hisSoftName))
                    hisSoftName = hisdisplayName.substring(0, hisdisplayName.length() - 14);
                viewHolder.filenameView.setText(hisdisplayName);
                viewHolder.nameView.setText(hisSoftName);
                viewHolder.timeView.setText(hisLogKey);
            }
        }

        // State 0 is pending (red), 2 is done (green), and any other value counts as in process
        // (blue). NetworkUtils.useNewIcons chooses between two icon sets for each state.
        if (items.get(position).getCurrentState() == 0) {
            viewHolder.stateView.setImageResource(NetworkUtils.useNewIcons(context) ? R.drawable.feedback_pending_new
                    : R.drawable.feedback_pending);
            int color = context.getResources().getColor(
                    R.color.center_red);
            setTextColorAll(viewHolder, color);
            viewHolder.statusView.setText(R.string.diagloghistory_pending);
        } else if (items.get(position).getCurrentState() == 2) {
            viewHolder.stateView.setImageResource(NetworkUtils.useNewIcons(context) ? R.drawable.feedback_processed
                    : R.drawable.feedback_done);
            int color = context.getResources().getColor(
                    R.color.green_press);
            setTextColorAll(viewHolder, color);
            viewHolder.statusView.setText(R.string.diagloghistory_done);
        } else {
            viewHolder.stateView.setImageResource(NetworkUtils.useNewIcons(context) ? R.drawable.feedback_dealing
                    : R.drawable.feedback_inprocess);
            int color = context.getResources().getColor(
                    R.color.center_blue);
            setTextColorAll(viewHolder, color);
            viewHolder.statusView
                    .setText(R.string.diagloghistory_inprocess);
        }
        return convertView;
    }

    /**
     * Applies one color to all four text views, so the name, file name, time and status all match
     * the state color.
     */
    public void setTextColorAll(LogHistoryHolder historyHolder, int color) {
        String sysId = GDApplication.favoritesValue;
        historyHolder.nameView.setTextColor(color);
        historyHolder.filenameView.setTextColor(color);
        historyHolder.timeView.setTextColor(color);
        historyHolder.statusView.setTextColor(color);
    }

    /**
     * The holder of the row most recently built or reused in getView. getView creates a fresh one
     * on each call and keeps it only when it inflates a new row.
     */
    public LogHistoryHolder viewHolder;

    public final class LogHistoryHolder {
        public TextView nameView;
        public TextView timeView;
        public TextView filenameView;
        public TextView statusView;
        public ImageView tipView;
        public ImageView stateView;
    }
}
