package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.R;

import java.util.List;

/**
 * The serial numbers of a device certificate. In edit mode each row shows a remove mark, and a tap
 * on it goes to onItemClickListener with the row's position; otherwise the rows are read-only.
 */
public final class SerialNoAdapter extends RecyclerView.Adapter<SerialNoAdapter.SerialHolder> {
    public final Context context;
    public final List<String> serialNumbers;
    public final boolean editable;
    public android.widget.AdapterView.OnItemClickListener onItemClickListener;

    public SerialNoAdapter(Context context, List<String> serialNumbers, boolean editable) {
        this.context = context;
        this.serialNumbers = serialNumbers;
        this.editable = editable;
    }

    @Override
    public SerialHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cert_serial_no, parent, false);
        return new SerialHolder(view);
    }

    @Override
    public void onBindViewHolder(final SerialHolder holder, int position) {
        holder.serialText.setText(serialNumbers.get(position));
        holder.removeView.setVisibility(editable ? View.VISIBLE : View.GONE);
        holder.removeView.setOnClickListener(!editable ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(null, holder.itemView, pos, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return serialNumbers == null ? 0 : serialNumbers.size();
    }

    public static final class SerialHolder extends RecyclerView.ViewHolder {
        public final TextView serialText;
        public final ImageView removeView;

        public SerialHolder(View itemView) {
            super(itemView);
            serialText = itemView.findViewById(R.id.tv_cert_serial_no);
            removeView = itemView.findViewById(R.id.iv_cert_serial_remove);
        }
    }
}
