/*
 * Shows the I/M readiness section of a report as a single row. The constructor keeps the context
 * and the emission data. Binding fills one inflated layout with a fixed title and three labeled
 * lines from that data through ItemBinder: supported items, executed items and the result.
 */
package app.report8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.renvenix.x431.R;

import app.inspection.ItemBinder;
import obd.report.EmissionReportInfo;

/**
 * Report I/M readiness section.
 */
public final class ImReadinessAdapter extends BaseReportAdapter {

    public final EmissionReportInfo imData;
    public final Context context;

    public ImReadinessAdapter(Context context, EmissionReportInfo imData) {
        this.context = context;
        this.imData = imData;
    }

    @Override
    public int getItemCount() {
        // There is exactly one row, because all three lines live in one layout, so the position is
        // never consulted.
        return 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_report_im_readiness_adili, parent, false);
        return new ImViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The cast holds because onCreateViewHolder only ever creates ImViewHolder.
        ImViewHolder viewHolder = (ImViewHolder) holder;
        viewHolder.titleView.setText(R.string.str_im_readness);

        // Null supported and readied values become an empty string before binding, while the
        // result value is passed exactly as returned.
        ItemBinder.setLabeledText(viewHolder.supportView, context.getString(R.string.support),
                imData.getImSupported() == null ? "" : imData.getImSupported(), false, false);
        ItemBinder.setLabeledText(viewHolder.executedView, context.getString(R.string.has_execute),
                imData.getImReadied() == null ? "" : imData.getImReadied(), false, false);
        ItemBinder.setLabeledText(viewHolder.resultView, context.getString(R.string.result), imData.getImResult(), false, false);
    }

    public final class ImViewHolder extends BaseViewHolder2 {
        public TextView titleView;
        /** Items supported by this vehicle */
        public TextView supportView;
        /** Execution items */
        public TextView executedView;
        public TextView resultView;

        /**
         * Looks up the four text views once per inflated row so that binding can reuse them.
         */
        public ImViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_title);
            supportView = view.findViewById(R.id.tv_support);
            executedView = view.findViewById(R.id.tv_executed);
            resultView = view.findViewById(R.id.tv_result);
        }
    }
}
