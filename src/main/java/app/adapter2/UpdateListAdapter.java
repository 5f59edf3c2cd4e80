/*
 * Lists AdasSoftFileBean entries for update selection below a single title row at position 0. Each
 * data row is bound from items at its position minus one. It shows the name, the latest and local
 * versions, a tip icon when the latest version is newer, and a checkbox for the bean's checked
 * flag, which toggles when the row is clicked. The checked flags live on the beans themselves, so
 * getCheckedItems simply collects them in list order. An optional itemClickListener is told about
 * each toggle.
 */
package app.adapter2;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import obd.report.AdasSoftFileBean;
import app.util5.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class UpdateListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<AdasSoftFileBean> items;
    public AdapterView.OnItemClickListener itemClickListener;

    /**
     * Accepts a raw List, whose elements are later read as AdasSoftFileBean during binding and in
     * getCheckedItems.
     */
    public UpdateListAdapter(List items) {
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        // There is one extra row for the title: three beans give four rows. A null list gives
        // none, so even the title is absent.
        return null == items ? 0 : 1 + items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 1 is the title at position 0 and type 2 is every other row; onCreateViewHolder
        // chooses the layout from this type.
        if (0 == position) {
            return 1;
        }
        return 2;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final int firstLayout = R.layout.item_adas_config_update_title;
        final int itemLayout = R.layout.item_adas_config_update;
        final int layout = (1 == viewType) ? firstLayout : itemLayout;
        final View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // Both layouts share UpdateViewHolder. For the title row only the checkbox is touched, so
        // the title layout needs that id.
        return new UpdateViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        int type = getItemViewType(position);
        UpdateViewHolder viewHolder = (UpdateViewHolder) holder;
        if (1 == type) {
            viewHolder.checkBox.setVisibility(View.GONE);
        } else {
            // The shift skips the title row: position 1 reads the first bean.
            final AdasSoftFileBean item = items.get(position - 1);
            viewHolder.checkBox.setChecked(item.isChecked());
            viewHolder.nameView.setText(item.getCurSoftPackageId() + "_" + item.getAdasAlias());
            String last = item.getConfFileVersionNo();
            // Only versions without a leading V or v are rewritten. The resulting value is both
            // the one displayed and the one isNewerVersion compares with the local version.
            if (!(last.startsWith("V") || last.startsWith("v"))) {
                last = abbi.io.abbisdk.d0_2.concat("V", last);
            }
            viewHolder.lastVersionView.setText(last);
            // A null or empty local version shows blank text.
            if (TextUtils.isEmpty(item.getLocalMaxVersion())) {
                viewHolder.currentVersionView.setText("");
            } else {
                viewHolder.currentVersionView.setText(item.getLocalMaxVersion());
            }
            if (StringUtils.isNewerVersion(last, item.getLocalMaxVersion())) {
                viewHolder.tipView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tipView.setVisibility(View.INVISIBLE);
            }
            // Toggles the flag on the bean captured at bind time, then rebinds every row so the
            // checkbox reflects it. The listener gets a null parent and the adapter position,
            // which counts the title row, as both position and id.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public final void onClick(View v) {
                    item.setChecked(!item.isChecked());
                    UpdateListAdapter.this.notifyDataSetChanged();
                    if (null != itemClickListener) {
                        itemClickListener.onItemClick(null, viewHolder.itemView, position, position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Walks items in order and keeps the checked beans. A null list yields an empty list rather
     * than null.
     */
    public final ArrayList<AdasSoftFileBean> getCheckedItems() {
        ArrayList<AdasSoftFileBean> selectedItemList = new ArrayList<>();
        if (null != items) {
            for (AdasSoftFileBean item : items) {
                if (item.isChecked()) {
                    selectedItemList.add(item);
                }
            }
        }
        return selectedItemList;
    }

    public final class UpdateViewHolder extends RecyclerView.ViewHolder {
        public TextView currentVersionView;
        public CheckBox checkBox;
        public TextView nameView;
        public TextView lastVersionView;
        public ImageView tipView;

        public UpdateViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.iv_checkbox);
            nameView = itemView.findViewById(R.id.tv_name);
            currentVersionView = itemView.findViewById(R.id.tv_current_version);
            lastVersionView = itemView.findViewById(R.id.tv_last_version);
            tipView = itemView.findViewById(R.id.iv_tip);
        }
    }

}
