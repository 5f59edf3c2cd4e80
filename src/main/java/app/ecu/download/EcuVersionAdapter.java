/*
 * Backs a list of ECU software versions, with one checkbox per row. Through its checkbox handler
 * it keeps at most one row checked. The checked flag is stored on each DiagnosticPartItem, so a
 * recycled row is redrawn from its item. selectedPosition records which row is checked, and
 * getSelectedItem returns that item.
 */
package app.ecu.download;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.Objects;

import model.gwm.DiagnosticPartItem;

public final class EcuVersionAdapter extends BaseAdapter {
    public static final String TAG = "HZS_" + EcuVersionAdapter.class.getSimpleName();
    public final Context context;
    /**
     * -1 means no row is selected; getSelectedItem then returns null.
     */
    public int selectedPosition = -1;
    public List<DiagnosticPartItem> items;

    public EcuVersionAdapter(Context context, List<DiagnosticPartItem> diagnosticPartItems) {
        this.context = context;
        this.items = diagnosticPartItems;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final DiagnosticPartItem item = items.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent drops the layout's root layout parameters, so list
            // parameters are set here to fill the width.
            convertView = LayoutInflater.from(context).inflate(com.renvenix.x431.R.layout.dialog_ecu_update_version_item, null, false);
            convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.checkBox = convertView.findViewById(com.renvenix.x431.R.id.cbox_item);
            holder.versionText = convertView.findViewById(com.renvenix.x431.R.id.tv_expect_soft_version);
            holder.remarksText = convertView.findViewById(com.renvenix.x431.R.id.tv_remarks);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The old listener is removed before setChecked. Otherwise restoring a recycled row's
        // state would fire the listener left from the previous row and change the selection.
        holder.checkBox.setOnCheckedChangeListener(null);
        Log.d(TAG, "getview..ischeck=" + item.isChecked());
        holder.checkBox.setChecked(item.isChecked());
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SensorsDataInstrumented
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.d(EcuVersionAdapter.TAG, "getview..onCheckedChanged=" + isChecked);
                // Example: row 2 is checked and the user checks row 5. Item 2 is unflagged,
                // selectedPosition becomes 5 and item 5 is flagged, then the redraw shows row 2
                // unchecked. Unchecking row 5 resets selectedPosition to -1.
                if (isChecked) {
                    if (selectedPosition != -1) {
                        items.get(selectedPosition).setChecked(false);
                        selectedPosition = position;
                    } else {
                        selectedPosition = position;
                    }
                } else if (selectedPosition == position) {
                    selectedPosition = -1;
                }
                item.setChecked(isChecked);
                // The full redraw is what visibly unchecks the previously selected row, because
                // only its item flag was changed.
                EcuVersionAdapter.this.notifyDataSetChanged();
                Objects.requireNonNull(EcuVersionAdapter.this);

                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        holder.versionText.setText(item.getPartsoftNO());
        holder.remarksText.setText(item.getRemark());
        return convertView;
    }

    public final DiagnosticPartItem getSelectedItem() {
        if (selectedPosition == -1) {
            return null;
        }
        return items.get(selectedPosition);
    }

    public final class ViewHolder {
        public CheckBox checkBox;
        public TextView remarksText;
        public TextView versionText;
    }
}
