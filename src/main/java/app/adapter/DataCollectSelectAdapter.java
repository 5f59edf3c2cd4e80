/*
 * Renders local LogFileInfo log files awaiting upload as selectable rows, reusing the history row
 * layout with its check box shown and uploaded-time field hidden. Check state lives in each
 * LogFileInfo and is copied onto the check box on every bind, so setAllChecked only has to update
 * the models and refresh. Callers assign items directly.
 */
package app.adapter;

import abbi.io.abbisdk.q0_2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvenix.x431.R;

import java.util.List;

import app.diagnose4.DiagnosticLogHelper.LogFileInfo;
import app.util5.AppUtils;

public final class DataCollectSelectAdapter extends BaseAdapter {
    public final Context context;
    public ViewHolder holder;
    public List<LogFileInfo> items;
    public final LayoutInflater inflater;

    public final class ViewHolder {
        public TextView carNameView;
        public TextView createTimeView;
        public TextView fileNameView;
        public TextView fileTypeView;
        public CheckBox selectBox;
        public TextView stateView;
        public TextView uploadedTimeView;
        public TextView vinView;
    }

    /**
     * Needs a non-null items list; it marks every entry and then redraws so all check boxes
     * follow.
     */
    public final void setAllChecked(boolean checked) {
        for (LogFileInfo info : this.items) {
            info.setChecked(checked);
        }
        notifyDataSetChanged();
    }

    public final long getItemId(int position) {
        return (long) position;
    }

    public DataCollectSelectAdapter(Context context2) {
        inflater = LayoutInflater.from(context2);
        context = context2;
    }

    public final int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public final Object getItem(int position) {
        if (items == null) {
            return null;
        }
        return items.get(position);
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.item_data_collect_history, null);
            holder = new ViewHolder();
            holder.carNameView = view.findViewById(R.id.tv_data_collect_car_name);
            holder.vinView = view.findViewById(R.id.tv_data_collect_vin);
            holder.createTimeView = view.findViewById(R.id.tv_data_collect_create_time);
            holder.uploadedTimeView = view.findViewById(R.id.tv_data_collect_uploaded_time);
            holder.fileNameView = view.findViewById(R.id.tv_data_collect_filename);
            holder.stateView = view.findViewById(R.id.tv_data_collect_state);
            holder.fileTypeView = view.findViewById(R.id.tv_data_collect_file_type);
            holder.selectBox = view.findViewById(R.id.check_box_select);
            view.setTag(holder);
            // Visibility is set only when the row is first created; recycled rows keep it because
            // these views come from this adapter.
            holder.selectBox.setVisibility(View.VISIBLE);
            holder.uploadedTimeView.setVisibility(View.GONE);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        LogFileInfo logFileInfo = items.get(i);
        holder.carNameView.setText(logFileInfo.getVehicleMake());
        holder.vinView.setText(logFileInfo.getVehicleVin());
        // A create date of 0 means none and clears the text.
        if (0 != logFileInfo.getCreateDate()) {
            // The date is divided by 1000 before formatting, e.g. 1700000000000 becomes
            // 1700000000.
            holder.createTimeView.setText(AppUtils.formatTime(logFileInfo.getCreateDate() / 1000, "yyyy-MM-dd HH:mm:ss"));
        } else {
            holder.createTimeView.setText("");
        }
        // Every ".dat" is removed from the name; getFilename must not return null here.
        holder.fileNameView.setText(logFileInfo.getFilename().replace(".dat", ""));
        TextView fileTypeView = holder.fileTypeView;
        // i is reused as a string id: file type 0 maps to simulation, any other value to play
        // back.
        if (logFileInfo.getFile_type() == 0) {
            i = R.string.simulation;
        } else {
            i = R.string.play_back;
        }
        fileTypeView.setText(context.getResources().getString(i));
        // Every row shows the same black "to be uploaded" state.
        q0_2.setTextColorRes(context, R.color.black, holder.stateView);
        holder.stateView.setText(context.getResources().getString(R.string.to_be_uploaded));
        // Both activated and checked mirror the model so the box's look and state agree on
        // recycled rows.
        if (logFileInfo.isChecked()) {
            holder.selectBox.setActivated(true);
            holder.selectBox.setChecked(true);
        } else {
            holder.selectBox.setActivated(false);
            holder.selectBox.setChecked(false);
        }
        return view;
    }
}
