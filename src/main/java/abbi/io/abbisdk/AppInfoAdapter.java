package abbi.io.abbisdk;

import android.content.Context;
import android.graphics.Color;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The app information rows of the power mode. "User Attributes" opens the attributes, "separator"
 * is a gap, the "WalkMe Logs" row starts tracking logs or sends them, and "Sync app" syncs the
 * app's assets.
 */
public class AppInfoAdapter extends UserAttributesAdapter {

    /** What the tappable rows ask for. */
    public interface AppInfoListener {
        void openUserAttributes();

        void onSendLogsDismissed();

        void onSyncAppRequested();

        void onStartTrackingRequested();
    }

    private final AppInfoListener listener;

    public AppInfoAdapter(Context context, List<Pair<String, String>> items, AppInfoListener listener) {
        super(context, items);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Pair<String, String> item = items.get(position);
        if ("separator".equals(item.first)) {
            View gap = new View(context);
            gap.setMinimumHeight(ViewUtils2.dpToPx(20));
            gap.setBackgroundColor(Color.parseColor(Colors.lightGrayColor));
            return gap;
        }
        View row = super.getView(position, convertView, parent);
        if ("User Attributes".equals(item.first)) {
            row.setOnClickListener(v -> listener.openUserAttributes());
        } else if ("WalkMe Logs".equals(item.first)) {
            row.setOnClickListener(v -> {
                if ("Start Tracking SDK Logs".equals(item.second)) {
                    listener.onStartTrackingRequested();
                } else {
                    listener.onSendLogsDismissed();
                }
            });
        } else if ("Sync app".equals(item.first)) {
            row.setOnClickListener(v -> listener.onSyncAppRequested());
        }
        return row;
    }
}
