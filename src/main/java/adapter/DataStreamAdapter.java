package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.x431.R;

import app.adas.AddToTableListener;

/**
 * Rows of an embedded data-stream page: one row per text item, its mark and text above one line
 * per data stream (name, value, unit). Values are read at bind time, so notifyDataSetChanged shows
 * the latest ones.
 */
public class DataStreamAdapter extends RecyclerView.Adapter<DataStreamAdapter.ViewHolder> {
    private final Context context;
    private final AddToTableListener data;

    public DataStreamAdapter(Context context, AddToTableListener data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_diag_flow_data_stream, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AddToTableListener.TxtItemBean item = data.getArrTxtList().get(position);
        holder.markText.setText(item.getMsg_mark());
        holder.msgText.setText(item.getMsg_txt());
        holder.streamContainer.removeAllViews();
        for (BasicDataStreamBean stream : item.getArrDs()) {
            TextView line = new TextView(context);
            String value = stream.getValue() == null ? "" : stream.getValue();
            String unit = stream.getUnit() == null ? "" : stream.getUnit();
            line.setText(stream.getTitle() + "  " + value + " " + unit);
            holder.streamContainer.addView(line);
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.getArrTxtList().size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView markText;
        public final TextView msgText;
        public final LinearLayout streamContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            markText = itemView.findViewById(R.id.tv_mark);
            msgText = itemView.findViewById(R.id.tv_msg);
            streamContainer = itemView.findViewById(R.id.ds_container);
        }
    }
}
