/*
 * Backs a plain ListView of diagnostic log files; each row shows the software name, the file name
 * without extension, the creation time and a checkbox. Row views are reused through a
 * LogFileHolder stored as the view's tag. Checking a box writes the flag into that row's
 * LogFileInfo and calls the SelectionListener's selectAllChanged, so the owner can recompute its
 * select-all state. logFiles starts empty and is filled or replaced by the owner.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.diagnose4.DiagnosticLogHelper.LogFileInfo;
import app.setting.SelectionListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

@SuppressLint("SimpleDateFormat")
public final class LogFileAdapter2 extends BaseAdapter {
    public final LayoutInflater inflater;
    public Vector<LogFileInfo> logFiles;
    public final SelectionListener selectionListener;

    @SuppressLint("UseSparseArrays")
    public LogFileAdapter2(Context context, SelectionListener selectionListener) {
        super();
        this.selectionListener = selectionListener;
        inflater = LayoutInflater.from(context);
        logFiles = new Vector<>();
    }

    @Override
    public int getCount() {
        return logFiles != null ? logFiles.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end yield null rather than throwing.
        return (logFiles != null && logFiles.size() > position) ? logFiles
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item is fetched before any null check, so position must be below logFiles.size().
        LogFileInfo logFile = logFiles.get(position);
        // Only a newly inflated row looks up its child views. A recycled row gets the same holder
        // back from its tag, which avoids repeating the findViewById calls.
        if (convertView == null) {
            viewHolder = new LogFileHolder();
            convertView = inflater.inflate(
                    R.layout.onekey_feedback_log_list_item, null);
            viewHolder.layoutView = (LinearLayout) convertView
                    .findViewById(R.id.layoutLogFile);
            viewHolder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.cb_feedback_logfile_choice);
            viewHolder.nameView = (TextView) convertView
                    .findViewById(R.id.tv_feedback_log_name);
            viewHolder.filenameView = (TextView) convertView
                    .findViewById(R.id.tv_feedback_log_filename);
            viewHolder.timeView = (TextView) convertView
                    .findViewById(R.id.tv_feedback_log_time);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (LogFileHolder) convertView.getTag();
        }
        if (null != logFile) {
            String filename = logFile.getFilename();
            int i = logFile.getFilename().indexOf(".");
            if (i != -1)
                filename = logFile.getFilename().substring(0, i);
            viewHolder.nameView.setText(logFile.getVehicleSoftname());
            viewHolder.filenameView.setText(filename);
            // getCreateDate is passed to Date as epoch milliseconds. The fixed English locale
            // keeps the printed time independent of the device language.
            SimpleDateFormat fmtsdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            String date = fmtsdf.format(new Date(logFile.getCreateDate()));
            viewHolder.timeView.setText(date);

            // Clearing the listener before setChecked keeps the recycled row's earlier listener
            // from firing during binding. Otherwise it would write this row's state into another
            // LogFileInfo and call selectAllChanged.
            viewHolder.checkBox.setOnCheckedChangeListener(null);
            viewHolder.checkBox.setChecked(logFile.isChecked());
            viewHolder.checkBox
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            logFile.setChecked(isChecked);
                            selectionListener.selectAllChanged();
                            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                        }
                    });

            // These activated states mirror the checked flag as it stood at this bind.
            viewHolder.layoutView.setActivated(logFile.isChecked());
            viewHolder.filenameView.setActivated(logFile.isChecked());
            viewHolder.timeView.setActivated(logFile.isChecked());
        }
        return convertView;
    }

    /**
     * Holds the holder of the row most recently passed through getView. It is shared across calls,
     * not kept per row.
     */
    public LogFileHolder viewHolder;


    public final class LogFileHolder {
        public CheckBox checkBox;
        public TextView nameView;
        public TextView filenameView;
        public TextView timeView;
        public LinearLayout layoutView;
    }
}
