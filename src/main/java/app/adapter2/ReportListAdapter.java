/*
 * Lists saved report files with a name, a formatted time and a selection checkbox, and keeps
 * selection in each ReportFileInfo's check flag. getView builds and themes a view holder only when
 * it inflates a new row, then binds name, time and check state on every call. Tapping the checkbox
 * goes through toggleSelection, which flips the flag and redraws the list. The first row also
 * shows a tip carrying the total report count.
 */
package app.adapter2;

import abbi.io.abbisdk.q0_2;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.mine.model.ReportFileInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import app.util5.AppUtils;

public final class ReportListAdapter extends BaseAdapter {
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * toggleSelection changes the items in place, so the caller's list sees the same check flags.
     */
    public List<ReportFileInfo> reports;// 报告列表
    /**
     * Holder of the most recently bound row, overwritten on every getView call and meaningful only
     * within that call.
     */
    public ReportListAdapter.ReportViewHolder holder;
    /**
     * Display name of the last bound row, also overwritten on each call.
     */
    public String currentName;

    public ReportListAdapter(Context c, List<ReportFileInfo> reports) {
        this.context = c;
        this.inflater = LayoutInflater.from(context);
        this.reports = reports;
    }

    /**
     * 该项是否被选中
     */
    public boolean isReportChecked(int position) {
        boolean result = false;
        // Returns false for a null or empty list and for a position at or past the end, instead of
        // throwing.
        if (reports != null && reports.size() > 0 && position < reports.size()) {
            result = reports.get(position).isCheck();
        }
        return result;
    }

    /**
     * 改变选择状态
     */
    public boolean toggleSelection(int position) {
        // Flips the item's flag and calls notifyDataSetChanged so every visible checkbox and
        // activated state is rebound; returns the new state.
        boolean result = !reports.get(position).isCheck();
        reports.get(position).setCheck(result);
        notifyDataSetChanged();
        return result;
    }

    @Override
    public int getCount() {
        if (null != reports) {
            return reports.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return reports.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Theme styling is applied only here, on inflation, so recycled rows keep the styling they
        // were built with. The flat theme wins over the dark theme when both flags are set,
        // because it is tested first.
        if (convertView == null) {
            holder = new ReportViewHolder();
            convertView = inflater.inflate(R.layout.mine_report_list_item, null);
            holder.reportName = convertView.findViewById(R.id.tv_report_name);
            holder.checkBox = convertView.findViewById(R.id.cb_list_select);
            holder.reportTime = convertView.findViewById(R.id.tv_report_time);
            holder.tipsText = convertView.findViewById(R.id.tv_tips);
            convertView.setTag(holder);
            if (GDApplication.isFlatTheme) {
                holder.tipsText.setBackgroundResource(0);
                holder.tipsText.setTextColor(AppUtils.getAttrColor(context,
                        R.attr.setting_normal_text_color));
                holder.itemArea = convertView.findViewById(R.id.local_report_item_area);
                holder.itemArea.setBackgroundResource(0);
                holder.reportName.setTextColor(AppUtils.getAttrColor(context, R.attr.setting_normal_text_color));
                holder.reportTime.setTextColor(AppUtils.getAttrColor(context, R.attr.setting_normal_text_color));
            } else if (GDApplication.isDarkTheme) {
                holder.itemArea = convertView.findViewById(R.id.local_report_item_area);
                holder.itemArea.setBackgroundResource(AppUtils.getAttrResId(context, R.attr.diagnoseItemBackground));
                q0_2.setTextColorRes(context, R.color.white, holder.reportName);
                q0_2.setTextColorRes(context, R.color.color_999999, holder.reportTime);
                holder.tipsText.setBackgroundResource(0);
                holder.tipsText.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                if (AppUtils.useThemedItemBackground(context)) {
                    holder.itemArea = convertView.findViewById(R.id.local_report_item_area);
                    holder.itemArea.setBackgroundResource(AppUtils.getAttrResId(
                            context, R.attr.diagnoseItemBackground));
                    // The themed item background is a state list; selecting index 2 and taking its
                    // current drawable gives the tip one fixed state.
                    StateListDrawable drawable = (StateListDrawable) context.getResources().getDrawable(
                            AppUtils.getAttrResId(context, R.attr.setting_normal_item_background));
                    drawable.selectDrawable(2);
                    holder.tipsText.setBackground(drawable.getCurrent());
                }
            }
        } else {
            holder = (ReportViewHolder) convertView.getTag();
        }
        if (null != reports) {
            currentName = reports.get(position).getReportName();
            // Strips everything from the last dot onward, so "engine.scan.pdf" shows as
            // "engine.scan"; a name without a dot is shown whole.
            if (currentName.contains(".")) {
                currentName = currentName.substring(0, reports.get(position)
                        .getReportName().lastIndexOf("."));
            }
            holder.reportName.setText(currentName);
            Locale locale;
            // The date pattern is fixed, and only the locale changes: English or the device
            // default, as AppUtils decides.
            if (AppUtils.useEnglishDateLocale(context)) {
                locale = Locale.ENGLISH;
            } else {
                locale = Locale.getDefault();
            }
            DateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", locale);
            holder.reportTime
                    .setText(formatter.format(reports.get(position).getReportTime()));
        }
        holder.checkBox.setVisibility(View.VISIBLE);
        holder.checkBox.setChecked(isReportChecked(position));
        holder.checkBox.setEnabled(false);
        holder.checkBox.setEnabled(true);
        // A new listener is attached on every bind, so a recycled row's checkbox acts on its
        // current position.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                toggleSelection(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The activated state mirrors the check flag, so state-dependent drawables on the row can
        // reflect selection.
        convertView.setActivated(isReportChecked(position));
        convertView.setId(position);
        // Only the first row shows the tip with reports.size(); the else branch hides a tip that a
        // row recycled from position 0 would still carry.
        if (position == 0) {
            holder.tipsText.setVisibility(View.VISIBLE);
            holder.tipsText.setText(context.getString(
                    R.string.report_tip_title, reports.size()));
        } else {
            holder.tipsText.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Caches a row's child views on the row through setTag so recycled rows skip findViewById;
     * itemArea stays null unless a theme branch looked it up.
     */
    public final class ReportViewHolder {
        public TextView reportName;
        public TextView reportTime;
        public CheckBox checkBox;
        public TextView tipsText;
        public LinearLayout itemArea;

    }
}
