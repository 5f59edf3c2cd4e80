/*
 * Backs a list of saved reports to pick from for comparison, showing a display name and a creation
 * time in each row. getView inflates a row once, keeps its two text views in a CompareHolder
 * stored as the view's tag, and on reuse reads them back from that tag. The display name joins a
 * prefix chosen by the report's repair type with the base of its file name.
 */
package app.report8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.R;

import java.util.List;

import abbi.io.abbisdk.b0_2;
import obd.report.ReportData;

/**
 *@描述: 对比报告选择adapter
 */
public final class CompareReportAdapter extends BaseAdapter {
    /**
     * The list is used as given, not copied; getCount, getItem and getView all index into it.
     */
    public final List<ReportData> reports;
    public final Context context;
    /**
     * Holds the holder for the row most recently bound; each getView call overwrites it before it
     * is used.
     */
    public CompareHolder holder = null;
    public final LayoutInflater inflater;

    public CompareReportAdapter(Context context, List<ReportData> reports) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.reports = reports;
    }

    @Override
    public int getCount() {
        return reports.size();
    }

    @Override
    public Object getItem(int position) {
        return reports.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it does not follow a report if the list is reordered.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new CompareHolder();
            // Inflated with no parent, so the layout's root layout parameters are not applied.
            convertView = inflater.inflate(R.layout.item_list_system_code_compare_select, null);
            holder.name = convertView.findViewById(R.id.tv_pre_report_name);
            holder.time = convertView.findViewById(R.id.tv_pre_report_time);
            convertView.setTag(holder);
        } else {
            holder = (CompareHolder) convertView.getTag();
        }

        if (reports != null){
            String fileName = reports.get(position).getPdfFileName();
            // The pre-repair prefix is the starting value, so a repair type outside 0 to 4 falls
            // through to default and keeps it; type 1, for example, replaces it with the
            // post-repair string.
            String prefix = context.getResources().getString(R.string.compare_report_pre_prefix);
            switch (reports.get(position).getRepairType()) {
                case 0:
                    prefix = context.getResources().getString(R.string.compare_report_pre_prefix);
                    break;
                case 1:
                    prefix = context.getResources().getString(R.string.compare_report_post_prefix);
                    break;
                case 2:
                    prefix = context.getResources().getString(R.string.compare_report_diagnostic_prefix);
                    break;
                case 3:
                    prefix = context.getResources().getString(R.string.compare_report_pre_change_model_prefix);
                    break;
                case 4:
                    prefix = context.getResources().getString(R.string.compare_report_post_change_model_prefix);
                    break;
                default:
                    break;
            }
            String createTime = reports.get(position).getStrTime();
            // Only names ending in .x431 or .pdf are rewritten. The text between the last "/" and
            // the last "." is appended to b0_2.builderOf(prefix), so "/a/b/rep1.pdf" contributes "rep1".
            // Other names are shown unchanged and the prefix is not used.
            if (fileName.endsWith(".x431") || fileName.endsWith(".pdf")) {
                fileName = b0_2.builderOf(prefix)
                        .append(fileName.substring(fileName.lastIndexOf("/") + 1, fileName.lastIndexOf(".")))
                        .toString();
            }
            // Both text views are set on every bind, because a recycled row would otherwise still
            // show the previous report's values.
            holder.name.setText(fileName);
            holder.time.setText(createTime);
        }
        return convertView;
    }

    public final class CompareHolder {
         public TextView name;
         public TextView time;
    }
}
