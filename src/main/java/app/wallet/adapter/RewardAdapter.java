/*
 * Lists diagnostic records that can earn a reward. Each row shows a report label, a reward button
 * and the amount after a "+" sign. setItems swaps in a new list and refreshes the view. getView
 * builds the label from the series or package id, the serial number and the record date. Tapping
 * the reward button opens a web report screen through the RewardHost, and that click reads
 * host.rewards at the same position rather than items.
 */
package app.wallet.adapter;

import abbi.io.abbisdk.b0_2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.wallet.WebReportActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import wallet.backup.RewardHost;
import app.mine.ReportDetailFragment;

import app.diag.DiagRecord;

import java.util.List;

import app.util5.StringUtils;
import app.util5.AppUtils;

import logging.Logger2;

import prefs.PreferenceHelper;

public final class RewardAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    public List<DiagRecord> items;
    /**
     * Assigned from outside; while it is null, a reward click does nothing except get tracked.
     */
    public RewardHost host;
    /**
     * Points to the holder of the row bound most recently; each getView call overwrites it.
     */
    public ViewHolder holder;

    public RewardAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the list reference and calls notifyDataSetChanged so the list redraws; passing null
     * shows an empty list.
     */
    public final void setItems(List<DiagRecord> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getView, this returns null instead of failing when no list is set.
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_wallet_reward, null);
            holder = new ViewHolder();
            holder.reportInfo = convertView.findViewById(R.id.tv_report_info);
            holder.reward = convertView.findViewById(R.id.tv_reward);
            holder.amount = convertView.findViewById(R.id.tv_amount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DiagRecord diagRecord = items.get(position);
        // date stays 0 when rec_date is not an integer, because the exception is printed and
        // swallowed. Integer.valueOf also fails on values outside the int range.
        long date = 0L;
        try {
            date = Integer.valueOf(diagRecord.getRec_date());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The label joins three parts with hyphens: the series (or softpackageid when the series
        // is empty), the serial number, and the date formatted as yyyy-MMddHHmmss. For example:
        // seriesA-SN1-<formatted date>.
        StringBuilder builder = new StringBuilder();
        builder.append
                (!StringUtils.isEmpty(diagRecord.getVehicle_series()) ?
                        diagRecord.getVehicle_series()
                        : diagRecord.getSoftpackageid()).append("-");
        builder.append(diagRecord.getSerial_number()).append("-");
        builder.append(AppUtils.formatDateTime(date, "yyyy-MMddHHmmss"));
        holder.reportInfo.setText(builder.toString());
        holder.reward.setText(R.string.get_reward);
        holder.amount.setText(b0_2.builderOf("+").append(diagRecord.getAmount()).toString());
        // A completed record gets an INVISIBLE button rather than GONE, so the row keeps its
        // layout. The else branch makes the button visible again for recycled rows.
        if (diagRecord.getIs_complete() == 1) {//已经提交奖励申请
            holder.reward.setVisibility(View.INVISIBLE);
        } else {
            holder.reward.setText(R.string.get_reward);
            holder.reward.setVisibility(View.VISIBLE);
        }
        // A new listener is attached on every bind, replacing the one left by the row's previous
        // item, and it captures this position.
        holder.reward.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The bounds check keeps position inside host.rewards before that list is read.
                if (host != null && position <= host.rewards.size() - 1) {
                    // open the editable version of the report for this record
                    Bundle bundle = new Bundle();
                    StringBuilder sb = new StringBuilder();
                    // The report URL with reportDetail replaced by editReport is followed by a
                    // fixed path segment and the stored user_id, giving a URL of the form
                    // .../editReport.../golo_user_id/<user_id>.
                    sb.append(host.rewards.get(position).getReport_url().replace("reportDetail", "editReport"));
                    sb.append("/").append("golo_user_id").append("/");
                    sb.append(PreferenceHelper.getInstance(host.mContext).get("user_id"));
                    bundle.putString("urlkey", sb.toString());
                    Logger2.debug("msp", "urlKey: " + sb);
                    bundle.putString("title", host.getString(R.string.prefect_reward));
                    bundle.putString("fragmentName", ReportDetailFragment.class.getName());
                    Intent in = new Intent(host.mContext, WebReportActivity.class);
                    in.putExtras(bundle);
                    host.startActivity(in);
                }
                // The click is tracked whether or not the report screen was opened.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    public final class ViewHolder {
        public TextView reportInfo;
        public TextView reward;
        public TextView amount;
    }
}
