/*
 * Lists saved report files for selection, like the plain report list, but reports each checkbox
 * change to a Handler so the host can track whether every report is selected. getView themes newly
 * inflated rows, binds name, time and check flag on every call, and can hide the checkbox. A
 * checkbox click flips the item's flag in place and redraws the list. It then sends message 0,
 * whose arg1 is 1 when countChecked equals the list size and 0 otherwise.
 */
package app.adapter2;

import abbi.io.abbisdk.q0_2;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Message;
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

public final class ReportSelectAdapter extends BaseAdapter {
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Checkbox clicks change the check flags in place on these caller-owned items.
     */
    public List<ReportFileInfo> reports;// 报告列表
    /**
     * Holder of the last bound row, replaced on each getView call.
     */
    public ReportSelectAdapter.ReportSelectViewHolder holder;
    public String currentName;
    /**
     * Receives a what = 0 message after every checkbox click, so it must be non-null before any
     * click.
     */
    public final Handler handler;
    /**
     * When true, the checkbox is hidden after binding; rows still carry their check and activated
     * state but cannot be toggled from the row.
     */
    public final boolean hideCheckBox;

    public ReportSelectAdapter(Context c, List<ReportFileInfo> reports, Handler handler, boolean hideCheckBox) {
        this.context = c;
        this.inflater = LayoutInflater.from(context);
        this.reports = reports;
        this.handler = handler;
        this.hideCheckBox = hideCheckBox;
    }

    /**
     * 该项是否被选中
     */
    public boolean isItemChecked(int position) {
        boolean result = false;
        // Returns false for a null or empty list; otherwise it indexes the list directly.
        if (reports != null && reports.size() > 0) {
            result = reports.get(position).isCheck();
        }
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
        // Styling is applied only when a row is inflated, so a recycled row keeps the theme it was
        // built with; the flat theme wins over the dark theme because it is tested first.
        if (convertView == null) {
            holder = new ReportSelectViewHolder();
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
                holder.itemArea.setBackgroundResource(AppUtils.getAttrResId(context,
                        R.attr.diagnoseItemBackground));
                q0_2.setTextColorRes(context, R.color.white, holder.reportName);
                q0_2.setTextColorRes(context, R.color.color_999999, holder.reportTime);
                holder.tipsText.setBackgroundResource(0);
                holder.tipsText.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                if (AppUtils.useThemedItemBackground(context)) {
                    holder.itemArea = convertView.findViewById(R.id.local_report_item_area);
                    holder.itemArea.setBackgroundResource(AppUtils.getAttrResId(
                            context, R.attr.diagnoseItemBackground));
                    // Index 2 of the themed state-list background is selected and its current
                    // drawable used, so the tip gets one fixed state.
                    StateListDrawable drawable = (StateListDrawable) context.getResources().getDrawable(
                            AppUtils.getAttrResId(context, R.attr.setting_normal_item_background));
                    drawable.selectDrawable(2);
                    holder.tipsText.setBackground(drawable.getCurrent());
                }
            }
        } else {
            holder = (ReportSelectViewHolder) convertView.getTag();
        }
        if (null != reports) {
            currentName = reports.get(position).getReportName();
            // Only .x431 and .pdf suffixes are removed: "brake.test.pdf" becomes "brake.test",
            // while "notes.txt" stays as it is.
            if (currentName.endsWith(".x431")
                    || currentName.endsWith(".pdf")) {
                currentName = currentName.substring(0, reports.get(position)
                        .getReportName().lastIndexOf("."));
            }
            holder.reportName.setText(currentName);
            Locale locale;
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
        // Visibility is reset first so a row hidden earlier is visible again, unless hideCheckBox
        // hides it at the end of getView.
        holder.checkBox.setVisibility(View.VISIBLE);
        holder.checkBox.setChecked(isItemChecked(position));
        holder.checkBox.setEnabled(false);
        holder.checkBox.setEnabled(true);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The flag is flipped before counting, so the message reflects the new selection.
                // With 3 reports, checking the last unchecked one makes countChecked 3 and sets
                // arg1 to 1; unchecking any one gives 2 and sets arg1 to 0.
                boolean isCheck = !reports.get(position).isCheck();
                reports.get(position).setCheck(isCheck);
                notifyDataSetChanged();
                Message msg = new Message();
                msg.what = 0;
                if (reports.size() == countChecked()) {
                    msg.arg1 = 1;
                } else {
                    msg.arg1 = 0;
                }
                handler.sendMessage(msg);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The activated state follows the check flag, so state-dependent drawables can show
        // selection.
        convertView.setActivated(isItemChecked(position));
        convertView.setId(position);
        // Only row 0 shows the tip with the total report count; other rows hide it, so a row
        // recycled from position 0 does not carry it.
        if (position == 0) {
            holder.tipsText.setVisibility(View.VISIBLE);
            holder.tipsText.setText(context.getString(
                    R.string.report_tip_title, reports.size()));
        } else {
            holder.tipsText.setVisibility(View.GONE);
        }
        if (hideCheckBox) {
            holder.checkBox.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Walks the whole list on each call, one pass per click; an empty list gives 0.
     */
    public int countChecked() {
        int count = 0;
        for (int i = 0; i < reports.size(); i++) {
            if (reports.get(i).isCheck()) {
                count++;
            }
        }
        return count;
    }

    public final class ReportSelectViewHolder {
        public TextView reportName;
        public TextView reportTime;
        public CheckBox checkBox;
        public TextView tipsText;
        public LinearLayout itemArea;

    }
}
