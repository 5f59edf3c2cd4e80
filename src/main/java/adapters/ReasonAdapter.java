package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvorix.adas.R;

import java.util.TreeSet;

import kotlin.jvm.functions.Function2;

/**
 * The calibration reasons to tick: each row a reason with its check mark. Each change hands the
 * ticked positions, in order, to the selector (with no other reason text).
 */
public final class ReasonAdapter extends RecyclerView.Adapter<ReasonAdapter.Holder> {
    private final String[] reasons;
    private final Function2<int[], String, ?> selector;
    private final TreeSet<Integer> checked = new TreeSet<>();

    public ReasonAdapter(String[] reasons, Function2<int[], String, ?> selector) {
        this.reasons = reasons;
        this.selector = selector;
    }

    @Override
    public int getItemCount() {
        return reasons.length;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adas_item_calib_reasons, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.reason.setText(reasons[position]);
        holder.check.setSelected(checked.contains(position));
        holder.itemView.setOnClickListener(v -> {
            int p = holder.getBindingAdapterPosition();
            if (p == RecyclerView.NO_POSITION) {
                return;
            }
            if (!checked.remove(p)) {
                checked.add(p);
            }
            notifyItemChanged(p);
            int[] indexes = new int[checked.size()];
            int i = 0;
            for (int index : checked) {
                indexes[i++] = index;
            }
            selector.invoke(indexes, null);
        });
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final TextView reason;
        final ImageView check;

        Holder(View view) {
            super(view);
            reason = view.findViewById(R.id.tv_reason);
            check = view.findViewById(R.id.iv_checkbox);
        }
    }
}
