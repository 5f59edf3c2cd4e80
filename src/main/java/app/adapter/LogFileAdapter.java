/*
 * Binds diagnostic log file entries to rows showing the file name without its extension, the
 * creation time and a delete icon. Clicking the icon hands the adapter and row position to
 * RemoveItemClickListener.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.diagnose4.DiagnosticLogHelper;

import com.renvenix.x431.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class LogFileAdapter extends BaseViewHolderAdapter {
    /**
     * When true, onBindViewHolder hides the delete icon on each row.
     */
    public final boolean showDelete;

    public LogFileAdapter(Context c, List<DiagnosticLogHelper.LogFileInfo> data, boolean showDel) {
        super(c, data);
        showDelete = showDel;
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        View view = inflateItem(R.layout.item_log_file, parent);
        return new LogFileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LogFileViewHolder vh = (LogFileViewHolder) holder;
        final DiagnosticLogHelper.LogFileInfo logFile = (DiagnosticLogHelper.LogFileInfo) items.get(position);

        String filename = logFile.getFilename();
        // Cuts at the first dot, so a name like diag.v2.log shows as diag.
        int index = logFile.getFilename().indexOf(".");
        if (index != -1) {
            filename = logFile.getFilename().substring(0, index);
        }
        vh.filenameText.setText(filename);

        // The English locale keeps the digits Western regardless of device language; getCreateDate
        // is read as epoch milliseconds.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        final String createTime = f.format(new Date(logFile.getCreateDate()));
        vh.timeText.setText(createTime);

        if (showDelete) {
            vh.deleteButton.setVisibility(View.GONE);
        }

        // A new listener is set on each bind so the captured position matches the row being bound.
        vh.deleteButton.setOnClickListener(new RemoveItemClickListener(this, position));
    }


    /**
     * Holds the three row views, found once per inflated layout.
     */
    public final static class LogFileViewHolder extends ViewHolder {
        public final TextView filenameText;
        public final TextView timeText;
        public final ImageView deleteButton;

        public LogFileViewHolder(View itemView) {
            super(itemView);
            filenameText = itemView.findViewById(R.id.tv_feedback_log_filename);
            timeText = itemView.findViewById(R.id.tv_feedback_log_time);
            deleteButton = itemView.findViewById(R.id.iv_delete_file);
        }
    }
}
