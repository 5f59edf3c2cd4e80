/*
 * Shows a list of ChannelItem rows. Each row is inflated from the channel list item layout, and
 * its two columns are filled with the channel number and the band text.
 */
package app.wifi.setup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.x431.R;

import app.adapter.BaseViewHolderAdapter;

import java.util.List;

public final class WifiChannelAdapter extends BaseViewHolderAdapter {

    public WifiChannelAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        View view = inflateItem(R.layout.item_wifi_channel_list, parent);
        return new ChannelViewHolder(view);
    }

    @Override
    public void bindViewHolder(ViewHolder vh, int position) {
        ChannelViewHolder holder = (ChannelViewHolder) vh;
        ChannelItem item = (ChannelItem) getItem(position);
        // Formats the channel as a plain decimal, so 36 becomes "36". Each list entry must be a
        // ChannelItem or the cast fails.
        holder.channelView.setText(String.format("%d", Integer.valueOf(item.channel)));
        holder.bandView.setText(item.band);
    }


    /**
     * Holds the two column views found once at creation, so binding does not search the row again.
     */
    public final class ChannelViewHolder extends ViewHolder {
        public TextView channelView;
        public TextView bandView;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            this.channelView = itemView.findViewById(R.id.tv_wifi_channel_list_channel_col);
            this.bandView = itemView.findViewById(R.id.tv_wifi_channel_list_band_col);
        }
    }

    public static final class ChannelItem {
        public String band;
        public int channel;

        public ChannelItem(int channel, String band) {
            this.channel = channel;
            this.band = band;
        }
    }
}
