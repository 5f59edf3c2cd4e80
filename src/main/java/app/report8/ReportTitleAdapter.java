/*
 * Supplies the single title row at the top of a battery management report, as a one-item
 * RecyclerView adapter. The constructor chosen fixes which title string is shown: the check-result
 * title without a type, the battery report title with one. The view holder finds the title and
 * logo views in the inflated layout, looking up the red logo only when AppUtils reports it as
 * visible.
 */
package app.report8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.R;

import app.util5.AppUtils;

public final class ReportTitleAdapter extends BaseReportAdapter {
    public final Context context;
    public final int titleRes;

    public ReportTitleAdapter(Context context) {
        this.context = context;
        // Without a type argument the check-result report title is used.
        titleRes = R.string.bms_check_result_report_title;
    }

    public ReportTitleAdapter(Context context, int type) {
        this.context = context;
        // With a type argument the battery report title is used, whatever the value passed.
        titleRes = R.string.bms_battery_report_title;
    }

    @Override
    public final int getItemCount() {
        return 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The cast holds because onCreateViewHolder only ever creates ReportTitleViewHolder.
        ReportTitleViewHolder titleViewHolder = (ReportTitleViewHolder) holder;
        titleViewHolder.titleText.setText(titleRes);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                return new ReportTitleViewHolder(LayoutInflater.from(context).inflate(R.layout.bms_item_report_title, parent, false));
    }

    public final class ReportTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public View layoutLogo;

        public ReportTitleViewHolder(View itemView) {
            super(itemView);
            ImageView x431Logo = itemView.findViewById(R.id.iv_x431_logo);
            TextView titType = itemView.findViewById(R.id.tv_report_repair_type);
            ImageView redLogo;
            // The red logo view is only looked up when AppUtils says it should be visible;
            // otherwise the local stays null.
            if (AppUtils.isRedLogoVisible(context)) {
                redLogo = itemView.findViewById(R.id.red_report_logo);
            } else {
                redLogo = null;
            }
            titleText = itemView.findViewById(R.id.tv_report_title);
            ImageView imgType = itemView.findViewById(R.id.image_report_type);
            LinearLayout subtitle = itemView.findViewById(R.id.report_subtitle);
            layoutLogo = itemView.findViewById(R.id.layout_logo);
            TextView tvSub1 = itemView.findViewById(R.id.tv_sub1);
        }
        
    }
}
