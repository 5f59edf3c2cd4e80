/*
 * Shows a list of diagnostic records, one row per record with its fault-code count, system count
 * and time, plus a button that opens the record's report. The row layout and text colors are
 * chosen once in the constructor from application-wide flags, so one adapter instance always uses
 * the same layout. Records are compared with the previous one, so the year and date header appears
 * only on the first record of each day, which assumes the list is ordered by date. A button click
 * notifies the item listener and, when a fragment is set, opens the report detail page.
 */
package app.report8;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import abbi.io.abbisdk.q0_2;
import app.util5.NetworkUtils;
import app.diag.DiagRecord;
import app.mine.ReportDetailFragment;
import app.util5.AppUtils;
import logging.Logger2;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class RepairRecordAdapter extends BaseRecordAdapter {
    public RecordViewHolder holder;

    public RepairRecordAdapter(Context context) {
        super(context);

        // Exactly one of the two flags can be true, because the special layout requires ourAuto to
        // be off.
        isSpecialLayout = GDApplication.padxPro && !GDApplication.ourAuto;
        isOurAutoLayout = GDApplication.ourAuto;

        // Both the special and the ourAuto layouts use a fixed red and white; the default layout
        // takes its normal color from the theme.
        if (isSpecialLayout || isOurAutoLayout) {
            dtcColor = context.getResources().getColor(R.color.color_FF202A);
            normalColor = context.getResources().getColor(R.color.white);
        } else {
            dtcColor = context.getResources().getColor(R.color.red_500);
            normalColor = AppUtils.getAttrColor(context, R.attr.setting_normal_text_color);
        }

        if (AppUtils.isShadeFontTheme()) {
            AppUtils.getAttrColor(context, R.attr.lanvoria_theme_shade_font_color);
        }
    }

    public final boolean isSpecialLayout;
    public final boolean isOurAutoLayout;

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // The layout is picked in order: special, then ourAuto, then the multi-window or the
        // standard layout.
        if (view == null) {
            if (isSpecialLayout) {
                view = inflater.inflate(R.layout.item_repair_records_padx23, null);
            } else if (isOurAutoLayout) {
                view = inflater.inflate(R.layout.item_repair_records_ourauto, null);
            } else {
                if (isMultiWindow) {
                    view = inflater.inflate(R.layout.item_repair_records_multi, null);
                } else {
                    view = inflater.inflate(R.layout.item_repair_records, null);
                }
            }

            holder = new RecordViewHolder();
            holder.yearView = view.findViewById(R.id.tv_time_year);
            holder.dateView = view.findViewById(R.id.tv_time_data);
            holder.timeView = view.findViewById(R.id.tv_time);
            holder.sysNumberView = view.findViewById(R.id.tv_sys_number);
            holder.codeNumberView = view.findViewById(R.id.tv_code_number);
            holder.viewButton = view.findViewById(R.id.btn_view_record);
            holder.nullView = view.findViewById(R.id.view_null);
            holder.itemBackground = view.findViewById(R.id.view_item_bg);
            holder.timeInfoView = view.findViewById(R.id.view_time_info);

            // The first branch that matches wins: tenant-switch styling, then a custom button
            // style, and otherwise the default layout gets either a multi-line button or a shadow
            // background.
            if (GDApplication.isTenantSwitchTwo) {
                holder.itemBackground.setBackgroundResource(R.drawable.setting_item_background_lanvoria);

                q0_2.setTextColorRes(context, R.color.white, holder.viewButton);
                holder.viewButton.setBackground(AppUtils.createButtonBackground(context));
            } else if (GDApplication.customButtonStyle) {
                holder.viewButton.setBackground(AppUtils.createButtonBackground(context));
            } else {
                if (!isSpecialLayout && !isOurAutoLayout) {
                    if (AppUtils.useMultiLineButton(context)) {
                        holder.viewButton.setSingleLine(false);
                    } else {
                        holder.itemBackground.setBackgroundResource(R.drawable.bg_item_shadow);
                    }
                }
            }

            // In dark mode the year and date text is forced to white when the row is first
            // inflated.
            if (NetworkUtils.isDarkMode(context)) {
                q0_2.setTextColorRes(context, R.color.white, holder.yearView);
                q0_2.setTextColorRes(context, R.color.white, holder.dateView);
            }

            // The holder is kept in the view's tag, so recycled rows skip the layout lookups.
            view.setTag(holder);
        } else {
            holder = (RecordViewHolder) view.getTag();
        }

        // 故障码数量
        DiagRecord record = records.get(position);
        // The fault-code count is drawn in the alert color when it is above zero and in the normal
        // color otherwise.
        holder.codeNumberView.setText(context.getString(R.string.diag_fault_code_number) + record.getDtcnumber());
        holder.codeNumberView.setTextColor(record.getDtcnumber() > 0 ? dtcColor : normalColor);

        // 系统数量
        holder.sysNumberView.setText(context.getString(R.string.diag_sys_number) + record.getSysnumber());

        // 时间
        long time = Integer.valueOf(record.getRec_date());
        // The first row always shows its date header and hides the spacer, since there is no
        // earlier record to compare with.
        if (position == 0) {
            holder.nullView.setVisibility(View.GONE);
            holder.yearView.setVisibility(View.VISIBLE);
            holder.dateView.setVisibility(View.VISIBLE);

            if (isSpecialLayout || isOurAutoLayout) {
                holder.timeInfoView.setVisibility(View.VISIBLE);
            }
        } else {
            // Records are compared by calendar day, formatted as yyyy-MM-dd; two records at 09:00
            // and 15:00 on the same day give equal strings, so the second row hides its header.
            long beforeTime = Integer.valueOf(records.get(position - 1).getRec_date());
            String beforeTimeStr = AppUtils.formatDate(beforeTime, "yyyy-MM-dd");
            String nowTimeStr = AppUtils.formatDate(time, "yyyy-MM-dd");
            if (beforeTimeStr.equalsIgnoreCase(nowTimeStr)) {
                if (isSpecialLayout || isOurAutoLayout) {
                    holder.timeInfoView.setVisibility(View.GONE);
                }
                // INVISIBLE keeps the header's space, so times in the same day's rows line up;
                // every branch sets all of these views, because the row may be recycled from a
                // different case.
                holder.yearView.setVisibility(View.INVISIBLE);
                holder.dateView.setVisibility(View.INVISIBLE);
                holder.nullView.setVisibility(View.GONE);
            } else {
                holder.nullView.setVisibility(View.VISIBLE);
                holder.yearView.setVisibility(View.VISIBLE);
                holder.dateView.setVisibility(View.VISIBLE);

                if (isSpecialLayout || isOurAutoLayout) {
                    holder.timeInfoView.setVisibility(View.VISIBLE);
                }
            }
        }

        // Year, day and time text are always set, even when hidden, so the row is ready if its
        // visibility changes.
        holder.yearView.setText(AppUtils.formatDate(time, "yyyy"));
        holder.dateView.setText(AppUtils.formatDate(time, "MM/dd"));
        holder.timeView.setText(AppUtils.formatDate(time, "HH:mm:ss"));

        holder.viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Both the listener and the fragment may act on one click; either one can be null.
                if (itemListener != null) {
                    itemListener.openReport(position);
                }
                if (fragment != null) {
                    // open the report page of the clicked record
                    Bundle bundle = new Bundle();
                    // The report URL is read from the fragment's own records list at this
                    // position, so that list must match the adapter's order.
                    bundle.putString("urlkey", fragment.records.get(position).getReport_url());
                    fragment.deleteAndAddFragment(ReportDetailFragment.class.getName(), bundle, true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return view;
    }

    /**
     * Views of one record row, cached in the row's tag.
     */
    public final class RecordViewHolder {
        public TextView yearView;
        public TextView dateView;
        public TextView timeView;
        public TextView sysNumberView;
        public TextView codeNumberView;
        public TextView viewButton;
        public LinearLayout nullView;
        public LinearLayout itemBackground;
        public LinearLayout timeInfoView;
    }

}
