/*
 * Supplies a list view of index strings, one text row per entry, and marks a single selected row.
 * Rows are inflated from one of three layouts chosen by device flags read once at construction,
 * and are recycled through a holder stored as the view tag. When the system language is Chinese,
 * each index is matched against the vehicle list by UID and shown as that vehicle's car name when
 * it has one. A new index list arrives through setItems, which refreshes the list with a handler
 * message, while setSelectedPosition refreshes it directly.
 */
package app.diagnose.history;

import abbi.io.abbisdk.CommandFormatter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.util2.LocaleUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.history.model.VehicleInfo;

import java.util.ArrayList;

import app.util5.AppUtils;

public final class VehicleIndexAdapter extends BaseAdapter {
    public final Handler handler;
    public final LayoutInflater inflater;
    public final Context context;
    public ArrayList<VehicleInfo> vehicles;
    /**
     * -1 means no row is selected; getSelectedItem falls back to it when the stored position lies
     * outside the current list.
     */
    public int selectedPosition = -1;
    public ArrayList<String> indexList;
    /**
     * Holds the most recently bound row; getView overwrites it on every call, so it is only
     * meaningful inside that call.
     */
    public ViewHolder holder;
    public final boolean padMode;
    public boolean compactMode = false;
    public boolean chineseLocale = false;
    public final boolean themeMode;
    /**
     * Only assigned when themeMode is set; the selected-row branch that reads it also requires
     * themeMode.
     */
    public int textColor;

    public VehicleIndexAdapter(Context context) {
        this.context = context;
        // The language is sampled once, so a later locale change does not switch this adapter
        // between raw indexes and car names.
        chineseLocale = LocaleUtils.getLanguage().equalsIgnoreCase("zh");
        this.inflater = LayoutInflater.from(this.context);
        indexList = new ArrayList<>();
        // Built with the no-argument constructor, so the handler is bound to the looper of the
        // thread that creates the adapter. setItems can therefore be called from another thread
        // while the refresh still runs there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                notifyDataSetChanged();
                super.handleMessage(msg);
            }
        };
        // These flags are copied once, so layout choice and coloring follow the application state
        // at construction time.
        compactMode = GDApplication.throttleMode || GDApplication.throttleLayoutMode;
        padMode = GDApplication.padxMode;
        themeMode = GDApplication.maximusMode;
        if (themeMode) {
            textColor = AppUtils.getAttrColor(context, R.attr.lanvoria_text_color);
        }
    }

    @Override
    public int getCount() {
        return indexList != null ? indexList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Has no bounds or null check; callers must stay below getCount, which reports 0 when
        // indexList is null.
        return indexList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint("SimpleDateFormat")
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            int resource_id = R.layout.history_diag_a_z_index_item;
            // The pad layout wins over the compact layout when both flags are set.
            if (padMode) resource_id = R.layout.history_diag_a_z_index_item_padx23;
            else if (compactMode) resource_id = R.layout.history_diag_a_z_index_item_throttle;
            // Inflated with a null parent, so the item root's layout params are not resolved
            // against the list.
            convertView = inflater.inflate(resource_id, null);
            holder.indexText = (TextView) convertView.findViewById(R.id.tv_show_index);
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();
        String showTitle;
        if (!chineseLocale) holder.indexText.setText(indexList.get(position));
        else {
            showTitle = indexList.get(position);
            if (vehicles != null) {
                // Linear scan per row: the first vehicle whose UID equals the index decides the
                // title, and an empty car name keeps the raw index. For example, index "A12"
                // matching a vehicle with an empty name still shows "A12".
                for (VehicleInfo vehicleInfo : vehicles) {
                    if (vehicleInfo.getVehicleUID().equals(showTitle)) {
                        if (!TextUtils.isEmpty(vehicleInfo.getCar_name())) {
                            showTitle = vehicleInfo.getCar_name();
                        }
                        break;
                    }
                }
            }
            holder.indexText.setText(showTitle);
        }

        // Activation is set in both branches because a recycled view can still carry the previous
        // row's state.
        if (selectedPosition == position) {
            convertView.setActivated(true);
            // The tenant flag takes precedence over theme and compact modes: white text on red
            // when selected, on transparent when not.
            if (GDApplication.tenantSwitchTwo) {
                CommandFormatter.setTextColor(context, R.color.white, holder.indexText);
                holder.indexText.setBackgroundResource(R.color.classic_red);
            } else if (themeMode) {
                holder.indexText.setTextColor(this.textColor);
            } else if (compactMode) {
                // leave the text color unchanged
            } else {
                holder.indexText.setTextColor(context.getResources().getColor(R.color.yellow_orange));
            }
        } else {
            convertView.setActivated(false);
            // Unselected rows have no theme branch, so in theme mode they fall through to black
            // text.
            if (GDApplication.tenantSwitchTwo) {
                CommandFormatter.setTextColor(context, R.color.white, holder.indexText);
                holder.indexText.setBackgroundResource(R.color.transparent);
            } else if (compactMode) {
                // leave the text color unchanged
            } else {
                holder.indexText.setTextColor(context.getResources().getColor(R.color.black));
            }
        }

        return convertView;
    }

    public String getSelectedItem() {
        String selectValue = "";
        // Only a position inside the current list yields a value. Otherwise an empty string is
        // returned and the selection is cleared, which also triggers a redraw.
        if (indexList != null && selectedPosition >= 0 && selectedPosition < indexList.size()) {
            selectValue = indexList.get(selectedPosition);
        } else {
            setSelectedPosition(-1);
        }
        return selectValue;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * The list is stored by reference and selectedPosition is kept, so it can point past the end
     * of a shorter list until getSelectedItem clears it.
     */
    public void setItems(ArrayList<String> indexList) {
        this.indexList = indexList;
        handler.sendMessage(new Message());
    }

    public final class ViewHolder {

        public TextView indexText;
    }
}
