/*
 * Shows a single heading row for a check-result section, choosing between the
 * bms_report_voltage_title and tpms_temperature strings from the bmsMode flag given to the
 * constructor.
 */
package app.report8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.R;

public final class TitleAdapter extends BaseReportAdapter {
    public final Context context;
    public boolean bmsMode;

    public TitleAdapter(Context context, boolean bmsMode) {
        this.context = context;
        this.bmsMode = bmsMode;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        TitleViewHolder viewHolder = (TitleViewHolder) holder;
        // bmsMode is public and not final, so a change to it shows at the next bind.
        viewHolder.titleView.setText(bmsMode ? R.string.bms_report_voltage_title : R.string.tpms_temperature);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.bms_report_check_result_title, parent, false));
    }

    public final class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);

            // The title is looked up by androidx.core's R.id.title, so the inflated layout must
            // use that id.
            titleView = itemView.findViewById(androidx.core.R.id.title);
        }
    }
}
