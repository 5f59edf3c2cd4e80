/*
 * Lists remote diagnostic records passed in through setReports. A click that ticks a record clears
 * the check flag on every other record and redraws, so a click leaves at most one record ticked.
 * Check state lives on each record and therefore survives row recycling, while checkedState
 * mirrors the latest change. Row styling depends on global style flags read only when a row is
 * first inflated. Checkbox visibility depends on the global share setting and then on the
 * constructor's showCheckBox flag.
 */
package app.adapter2;

import abbi.io.abbisdk.CommandFormatter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.diag.DiagRecord;
import app.util5.AppUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public final class RemoteReportAdapter extends BaseAdapter {

    public final LayoutInflater inflater;

    public final Context context;
    public List<DiagRecord> reports;
    /**
     * Binding a checked record and ticking by click both set this to 1; binding an unchecked
     * record leaves it unchanged.
     */
    public int checkedState = 0; // 选中的为1,未选为0
    public RemoteReportHolder holder = null;
    /**
     * When true the checkbox is hidden on every row, whatever the share setting, because that
     * check runs last in getView.
     */
    public final boolean showCheckBox;

    public RemoteReportAdapter(Context context, boolean showCheckBox) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.showCheckBox = showCheckBox;
    }

    public final class RemoteReportHolder {
        public TextView timeView;
        public TextView sysInfoView;
        public TextView brandView;
        public CheckBox checkBox;
        public LinearLayout localItemArea;
    }

    /**
     * The list is kept by reference, so check flags changed by clicks land on the caller's own
     * records; the view is redrawn at once.
     */
    public final void setReports(List<DiagRecord> reports) {
        this.reports = reports;
        this.notifyDataSetChanged();
    }

    public final int getCount() {
        return reports == null ? 0 : reports.size();
    }

    public final Object getItem(int position) {
        return reports.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View view, ViewGroup parent) {
        if (null == view) {
            holder = new RemoteReportHolder();
            view = inflater.inflate(R.layout.mine_remote_report_list_item, null);

            holder.timeView = view.findViewById(R.id.tv_remote_diagnose_time);
            holder.sysInfoView = view.findViewById(R.id.tv_remote_history_sys_info);
            holder.brandView = view.findViewById(R.id.tv_remote_history_brand);
            holder.checkBox = view.findViewById(R.id.cb_list_select);
            // Styling is applied only while inflating, so a recycled row keeps the styling it got
            // when it was created.
            if (GDApplication.flatStyle) {
                holder.localItemArea = view.findViewById(R.id.local_report_item_area);
                holder.localItemArea.setBackgroundResource(0);
                holder.brandView.setTextColor(AppUtils.getAttrColor(context, R.attr.setting_normal_text_color));
                holder.sysInfoView.setTextColor(AppUtils.getAttrColor(context, R.attr.setting_normal_text_color));
            } else if (GDApplication.padxPro) {
                holder.localItemArea = view.findViewById(R.id.local_report_item_area);
                holder.localItemArea.setBackgroundResource(AppUtils.getAttrResId(context, R.attr.diagnoseItemBackground));
                CommandFormatter.setTextColorRes(context, R.color.white, holder.brandView);
                CommandFormatter.setTextColorRes(context, R.color.white, holder.sysInfoView);
                holder.timeView.setTextColor(context.getResources().getColor(R.color.color_999999));
            }
            view.setTag(holder);
        } else {
            holder = (RemoteReportHolder) view.getTag();
        }
        final DiagRecord record = (DiagRecord) getItem(position);
        if (record != null) {
            // The brand line shows the vehicle series, or falls back to the soft package id when
            // the series is empty or null.
            holder.brandView.setText(TextUtils.isEmpty(reports.get(position).getVehicle_series()) ? reports.get(position).getSoftpackageid()
                    : reports.get(position).getVehicle_series());
            // The line reads: systems label, space, system count, space, code label, then the
            // trouble code count with no space before it; for example, 3 systems and 5 codes give
            // "<systems label> 3 <code label>5".
            String info = context.getResources().getString(R.string.diagnose_sys_numbers) + " "
                    + record.getSysnumber() + " " + context.getResources().getString(R.string.code_number)
                    + record.getDtcnumber();
            holder.sysInfoView.setText(info);
            // The record date is parsed as an Integer before formatting. A non-numeric date
            // throws; the error is printed, and the time view keeps its previous text, which may
            // come from a recycled row.
            try {
                holder.timeView.setText(AppUtils.formatTime(
                        Integer.valueOf(record.getRec_date()),
                        "yyyy-MM-dd HH:mm:ss"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The share setting is a string parsed as a boolean, so only "true" in any letter case
        // shows the box.
        if (Boolean.parseBoolean(GDApplication.enableShareValue)) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        // 点击报告列表重新绘制
        if (record != null && record.isCheck()) {
            // The box mirrors the record's flag, so after a redraw only the records still flagged
            // stay ticked.
            holder.checkBox.setChecked(true);
            checkedState = 1;
        } else {
            holder.checkBox.setChecked(false);
        }
        // A new listener is set on every bind and captures this row's record and position,
        // replacing the one a recycled row carried.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (record != null)
                {
                    // Unticking changes only this record and does not redraw. Ticking clears the
                    // flag on every other position and then redraws, so the other rows' boxes turn
                    // off.
                    if (record.isCheck()) {
                        checkedState = 0;
                        record.setCheck(false);
                    } else {
                        checkedState = 1;
                        record.setCheck(true);
                        for (int i = 0; i < reports.size(); i++) {
                            if (i != position) {
                                reports.get(i).setCheck(false);
                            }
                        }
                        notifyDataSetChanged();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (showCheckBox) {
            // This runs after the share-based visibility, so it overrides that setting.
            holder.checkBox.setVisibility(View.GONE);
        }
        return view;
    }
}
