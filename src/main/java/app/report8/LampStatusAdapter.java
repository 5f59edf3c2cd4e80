/*
 * RecyclerView adapter for a fixed six-row lamp status section. Row 0 is a title. Rows 1 and 3 are
 * plain headings, for the lamp-closed and lamp-open conditions. Rows 2, 4 and 5 each pair a label
 * with an on or off value read from EmissionLampStatus. A value is "on" when its status field is
 * nonzero, and it is left empty when no status object was given.
 */
package app.report8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.R;

import app.inspection.ItemBinder;
import obd.report.EmissionLampStatus;

public final class LampStatusAdapter extends BaseReportAdapter {
    public final Context context;
    public final EmissionLampStatus lampStatus;

    public LampStatusAdapter(final Context context, final EmissionLampStatus lampStatus) {
        this.context = context;
        this.lampStatus = lampStatus;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // A null holder is returned from early, before the instanceof dispatch.
        if (holder == null) {
            return;
        }
        if (holder instanceof LampTitleHolder) {
            ((LampTitleHolder) holder).titleView.setText(R.string.lamp_engine_test);
        } else if (holder instanceof LampNodeHolder) {
            final LampNodeHolder lampNodeHolder = (LampNodeHolder) holder;
            // Positions are hard-wired to content. Position 0 never reaches this switch because it
            // uses the title holder.
            switch (position) {
                case 1:
                    lampNodeHolder.textView.setText(R.string.show_lamp_close);
                    break;
                case 2:
                    // A nonzero status shows lamp_on, zero shows lamp_off, and a null lampStatus
                    // shows an empty value next to the label.
                    ItemBinder.setLabelAndValue(lampNodeHolder.textView, context.getString(R.string.actual_mil), lampStatus != null ? lampStatus.getStillActualStatus() != 0 ? context.getString(R.string.lamp_on) : context.getString(R.string.lamp_off) : "", false, false);
                    break;
                case 3:
                    lampNodeHolder.textView.setText(R.string.show_lamp_open);
                    break;
                case 4:
                    // This row reports the MIL status as read with ignition on, taken from
                    // getIgnitionReadStatus.
                    ItemBinder.setLabelAndValue(lampNodeHolder.textView, context.getString(R.string.read_mil_status), lampStatus != null ? lampStatus.getIgnitionReadStatus() != 0 ? context.getString(R.string.lamp_on) : context.getString(R.string.lamp_off) : "", false, false);
                    break;
                case 5:
                    // Same label as row 2, but the value comes from getIgnitionActualStatus.
                    ItemBinder.setLabelAndValue(lampNodeHolder.textView, context.getString(R.string.actual_mil), lampStatus != null ? lampStatus.getIgnitionActualStatus() != 0 ? context.getString(R.string.lamp_on) : context.getString(R.string.lamp_off) : "", false, false);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getItemViewType(final int position) {
        return (position == 0) ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // One title row plus the five node rows handled in the switch. This count and the switch
        // cases must change together.
        return 6;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        switch (viewType) {
            case 0:
                return new LampTitleHolder(LayoutInflater.from(context).inflate(R.layout.item_report_type_title_normal, viewGroup, false));
            case 1:
                return new LampNodeHolder(LayoutInflater.from(context).inflate(R.layout.item_report_type_node_base, viewGroup, false));
        }
        // Any view type other than 0 or 1 yields null.
        return null;
    }

    public final class LampTitleHolder extends BaseViewHolder2 {
        public TextView titleView;

        public LampTitleHolder(final View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_title);
        }
    }

    public final class LampNodeHolder extends BaseViewHolder2 {
        public TextView textView;

        public LampNodeHolder(final View view) {
            super(view);
            textView = view.findViewById(R.id.tv_node);
        }
    }
}
