/*
 * Binds diagnostic records from the inherited records list into rows that show the record time,
 * the system count and the fault code count, with a button that opens the record's report. Rows
 * are reused through a RecordHolder kept as each view's tag. The button passes the row position to
 * the inherited itemListener.
 */
package app.report8;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.diag.DiagRecord;
import app.util5.AppUtils;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 *@描述: 诊断记录adapter
 */
public final class RepairRecordAdapter2 extends BaseRecordAdapter {

    /**
     * Points at the holder of the row being bound and is reassigned on every getView call.
     */
    public RecordHolder holder;

    public RepairRecordAdapter2(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new RecordHolder();
            convertView = inflater.inflate(R.layout.item_repair_records_mm5, null);
            holder.time = convertView.findViewById(R.id.tv_time);
            holder.sysNumber = convertView.findViewById(R.id.tv_sys_number);
            holder.codeNumber = convertView.findViewById(R.id.tv_code_number);
            holder.viewButton = convertView.findViewById(R.id.btn_view_record);
            holder.itemBg = convertView.findViewById(R.id.view_item_bg);
            holder.titleTab = convertView.findViewById(R.id.view_tab_title);
            convertView.setTag(holder);
        } else {
            holder = (RecordHolder) convertView.getTag();
        }
        DiagRecord record = records.get(position);
        holder.codeNumber.setText(context.getString(R.string.diag_fault_code_number) + record.getDtcnumber());
        // A record with at least one fault code gets dtcColor and zero gets normalColor. Both
        // branches are needed because a reused row keeps the last color set on it.
        if (record.getDtcnumber() > 0) {
            holder.codeNumber.setTextColor(dtcColor);
        } else {
            holder.codeNumber.setTextColor(normalColor);
        }
        // Only the first row shows the title tab.
        if (position == 0) {
            holder.titleTab.setVisibility(View.VISIBLE);
        } else {
            holder.titleTab.setVisibility(View.GONE);
        }
        // Rows whose record has zero systems hide the item background.
        if (record.getSysnumber() == 0) {
            holder.itemBg.setVisibility(View.GONE);
        } else {
            holder.itemBg.setVisibility(View.VISIBLE);
        }
        holder.sysNumber.setText(context.getString(R.string.diag_sys_number) + record.getSysnumber());
        // The pattern gives month/day/year followed by 12-hour hours, minutes and seconds and an
        // AM or PM marker.
        holder.time.setText(AppUtils.formatDate(Integer.valueOf(record.getRec_date()), "MM/dd/yyyy hh:mm:ss a"));
        // A new listener is set on each bind, so a recycled button reports the position of its
        // current row, not the row it was first created for.
        holder.viewButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.openReport(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    public final class RecordHolder {
        public LinearLayout itemBg;
        public LinearLayout titleTab;
        public TextView time;
        public TextView sysNumber;
        public TextView codeNumber;
        public TextView viewButton;
    }
}
