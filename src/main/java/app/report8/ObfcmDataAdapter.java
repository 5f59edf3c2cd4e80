/*
 * Lists the data entries of an OBFCM bean under a single title row. Position 0 is the title, whose
 * text is set once when its holder is built. Each later position p shows entry p - 1 as a name and
 * value pair, so the row count is the entry count plus one.
 */
package app.report8;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.R;
import vehicle.diagnosis.OBFCMBean;
import vehicle.diagnosis.OBFCMUnitBean;

import java.util.List;

public final class ObfcmDataAdapter extends BaseReportAdapter {
    public List<OBFCMUnitBean> items;
    public final Context context;


    /**
     * A null bean leaves items null, which makes getItemCount return zero, so not even the title
     * is shown.
     */
    public ObfcmDataAdapter(Context context, OBFCMBean obfcmBean) {
        this.context = context;
        if (obfcmBean != null) {
            this.items = obfcmBean.getData();
        }
    }

    @Override
    public final int getItemViewType(int position) {
        int viewType;
        if (position == 0) {
            viewType = 0;
        } else {
            viewType = 1;
        }
        return viewType;
    }

    @Override
    public final int getItemCount() {
        // An empty list still gives 1, so only the title row appears; three entries give 4 rows.
        return items == null ? 0 : items.size() + 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        int viewType = getItemViewType(position);
        // Only data rows are bound; the title row's text was set when its holder was created.
        if (viewType == 1) {
            // Position 1 maps to the first entry, hence the minus one.
            OBFCMUnitBean obfcmUnitBean = items.get(position - 1);
            DataNodeHolder dataNodeHolder = (DataNodeHolder) holder;
            dataNodeHolder.nameView.setText(obfcmUnitBean.getDsname());
            dataNodeHolder.valueView.setText(obfcmUnitBean.getValue());
        }


    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case 0: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_report_obfcm_data_title, parent, false);
                viewHolder = new DataTitleHolder(view);
                break;
            }

            case 1: {
                View view = LayoutInflater.from(context).inflate(R.layout.item_report_obfcm_data_node, parent, false);
                viewHolder = new DataNodeHolder(view);
                break;
            }
            default: {
                viewHolder = null;
                break;
            }
        }
        return viewHolder;
    }

    public final class DataNodeHolder extends BaseViewHolder2 {
        public TextView nameView;
        public TextView valueView;

        public DataNodeHolder(View convertView) {
            super(convertView);
            nameView = convertView.findViewById(R.id.tv_name);
            valueView = convertView.findViewById(R.id.tv_value);

        }
    }

    public final class DataTitleHolder extends BaseViewHolder2 {

        public TextView titleView;

        public DataTitleHolder(View convertView) {
            super(convertView);
            titleView = convertView.findViewById(R.id.tv_title);
            TextView nameView = convertView.findViewById(R.id.tv_name);
            TextView valueView = convertView.findViewById(R.id.tv_value);
            // The title text is fixed, so it is set once here instead of on each bind.
            titleView.setText(context.getString(R.string.data_stream_diag_result));


        }
    }


}
