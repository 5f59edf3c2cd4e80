package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvorix.adas.R;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import model.WifiItem;

/**
 * The device Wi-Fi list: first the network the device is on (refreshedItems), then the networks
 * it can be put on (updatedItems). A tap on a row hands its item to the click listener.
 */
public final class WifiAdapter extends RecyclerView.Adapter<WifiAdapter.Holder> {
    public final ArrayList<WifiItem> refreshedItems = new ArrayList<>();
    public final ArrayList<WifiItem> updatedItems = new ArrayList<>();
    private final Function1<WifiItem, Unit> onClickListener;
    private final Function1<WifiItem, Unit> onLongClickListener;

    public WifiAdapter(Function1<WifiItem, Unit> onClickListener, Function1<WifiItem, Unit> onLongClickListener) {
        this.onClickListener = onClickListener;
        this.onLongClickListener = onLongClickListener;
    }

    private WifiItem item(int position) {
        return position < refreshedItems.size() ? refreshedItems.get(position) : updatedItems.get(position - refreshedItems.size());
    }

    @Override
    public int getItemCount() {
        return refreshedItems.size() + updatedItems.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adas_item_device_wifi, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        WifiItem item = item(position);
        holder.ssid.setText(item.ssid);
        holder.state.setVisibility(item.connected ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> onClickListener.invoke(item));
        holder.itemView.setOnLongClickListener(v -> {
            onLongClickListener.invoke(item);
            return true;
        });
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final TextView ssid;
        final ImageView state;

        Holder(View view) {
            super(view);
            ssid = view.findViewById(R.id.ssid);
            state = view.findViewById(R.id.iv_state);
        }
    }
}
