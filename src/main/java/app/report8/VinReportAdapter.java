/*
 * Lists multi-system VIN comparison reports in a RecyclerView, one card per DiagnosisReport. Each
 * bind gives the card's inner RecyclerView a new vertical LinearLayoutManager and a
 * VinReportDetailAdapter over the report's list, and adds a divider only once per view. It then
 * builds a summary line whose result phrase is chosen by getResult and shown in bold.
 */
package app.report8;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.R;

import java.util.List;

import vinadapter.VinReportDetailAdapter;
import app.report.DiagnosisReport;

public final class VinReportAdapter extends BaseReportAdapter {

    public final List<DiagnosisReport> reports;
    public final Context context;

    public VinReportAdapter(Context context, List<DiagnosisReport> reports) {
        this.context = context;
        this.reports = reports;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type maps to the same card layout.
        switch (viewType) {
            default:
                return new VinReportViewHolder(LayoutInflater.from(context).inflate(R.layout.view_multi_sys_vin_report, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The cast holds because onCreateViewHolder only creates VinReportViewHolder.
        VinReportViewHolder vinHolder = (VinReportViewHolder) holder;
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        //初始化recyclerview
        vinHolder.reportList.setLayoutManager(layoutManager);
        //初始化adapter
        VinReportDetailAdapter adapter = new VinReportDetailAdapter(reports.get(position).getList(), context, false);
        //recyclerview添加每个item的divider
        if (vinHolder.reportList.getItemDecorationCount() == 0) {
            vinHolder.reportList.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(context, androidx.recyclerview.widget.DividerItemDecoration.VERTICAL));
        }
        vinHolder.reportList.setAdapter(adapter);
        // A result of "1" picks the all-the-same text; any other value picks the not-the-same
        // text.
        String result = reports.get(position).getResult().equals("1") ? context.getResources().getString(R.string.multi_vin_all_the_same) : context.getResources().getString(R.string.multi_vin_not_the_same);
        StringBuilder builder = new StringBuilder();
        // The helper call fills builder first, and the detail-result string is appended after it.
        abbi.io.abbisdk.b0_2.appendStringRes(context, R.string.multi_vin_by_check, builder, result);
        String showTextStr = builder.append(context.getResources().getString(R.string.multi_vin_detail_result)).toString();
        SpannableString showTextStr_s = TextUtils.isEmpty(showTextStr) ? new SpannableString("") : new SpannableString(showTextStr);
        if (!TextUtils.isEmpty(showTextStr) && !TextUtils.isEmpty(result)) {
            //设置不同的span
            int resultStart = showTextStr.indexOf(result);
            int resultEnd = resultStart + result.length();
            //加粗
            StyleSpan resultSpan = new StyleSpan(android.graphics.Typeface.BOLD);
            showTextStr_s.setSpan(resultSpan, resultStart, resultEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        vinHolder.resultText.setText(showTextStr_s);
    }

    @Override
    public int getItemCount() {
        // A null list shows no cards.
        if (reports != null) {
            return reports.size();
        } else {
            return 0;
        }
    }

    public final class VinReportViewHolder extends BaseViewHolder2 {
        public RecyclerView reportList; //详细项
        public TextView resultText; //结果

        public VinReportViewHolder(View itemView) {
            super(itemView);
            reportList = itemView.findViewById(R.id.rv_mulvin_report);
            resultText = itemView.findViewById(R.id.tv_multi_vin_report_result);
        }
    }
}
