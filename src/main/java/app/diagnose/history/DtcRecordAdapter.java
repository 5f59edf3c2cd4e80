/*
 * Binds a list of VehicleInfo records to rows that show a session name, timestamp, make, a
 * coloured DTC count, an underlined action link and a selection checkbox. Clicks go to the
 * HistoryActionCallback: the link calls onDiagnose, the row body calls openRecord with true, and
 * the checkbox flips the record's select state, redraws the list and calls onSelectionChanged.
 * Selection is stored in the VehicleInfo objects themselves, so clearSelection resets them in
 * place.
 */
package app.diagnose.history;

import app.util2.LocaleUtils;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.module.history.model.VehicleInfo;

import java.util.List;

import app.util5.AppUtils;

import app.history2.HistoryActionCallback;

public final class DtcRecordAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    public List<VehicleInfo> vehicles;
    public HistoryActionCallback callback;
    /**
     * When true, each bind hides the date and make views; the change shows once the list is
     * redrawn.
     */
    public boolean hideDate = false;
    public final Context context;
    public DtcViewHolder viewHolder;
    /**
     * Resolved once in the constructor: red marks rows with at least one DTC, and black is used
     * for zero or an unreadable count.
     */
    public final int dtcColor;
    public final int normalColor;

    public DtcRecordAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.vehicles = null;
        if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
            AppUtils.isOverseasVersion(context);
        }
        dtcColor = context.getResources().getColor(R.color.red_500);
        normalColor = context.getResources().getColor(R.color.black);
    }

    public final class DtcViewHolder {
        public LinearLayout itemBackground;
        public TextView sessionText;
        public TextView dateText;
        public TextView makeText;
        public TextView dtcText;
        public TextView actionText;
        public CheckBox selectCheckBox;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final VehicleInfo vehicleInfo = (VehicleInfo) getItem(position);
        if (vehicleInfo == null)
            return null;
        // Views are inflated only when none is recycled, and the holder is kept in the view's tag
        // so later binds skip the lookups.
        if (convertView == null) {
            viewHolder = new DtcViewHolder();
            convertView = inflater.inflate(R.layout.history_diagnose_record_item_mm5, null);
            viewHolder.itemBackground = (LinearLayout) convertView.findViewById(R.id.view_item_bg);
            viewHolder.sessionText = (TextView) convertView.findViewById(R.id.tv_session);
            viewHolder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
            viewHolder.makeText = (TextView) convertView.findViewById(R.id.tv_make);
            viewHolder.dtcText = (TextView) convertView.findViewById(R.id.tv_dtc);
            viewHolder.actionText = (TextView) convertView.findViewById(R.id.tv_action);
            viewHolder.selectCheckBox = (CheckBox) convertView.findViewById(R.id.cb_item);
            viewHolder.actionText.getPaint().setFlags(
                    viewHolder.actionText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DtcViewHolder) convertView.getTag();
        }
        viewHolder.dateText.setVisibility(hideDate ? View.GONE : View.VISIBLE);
        viewHolder.makeText.setVisibility(hideDate ? View.GONE : View.VISIBLE);
        // Listeners are replaced on every bind so that a recycled view acts on the record and
        // position it now shows.
        viewHolder.actionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DtcRecordAdapter.this.callback != null) {
                    DtcRecordAdapter.this.callback.onDiagnose(vehicleInfo);
                }
            }
        });
        viewHolder.selectCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips 0 to 1 and any other value to 0, then redraws so the checkbox reflects the
                // new state before the callback runs.
                int mode = (vehicles.get(position).getSelectState() == 0) ? 1 : 0;
                vehicles.get(position).setSelectState(mode);
                DtcRecordAdapter.this.notifyDataSetChanged();
                callback.onSelectionChanged();

            }
        });
        viewHolder.itemBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DtcRecordAdapter.this.callback != null)
                    DtcRecordAdapter.this.callback.openRecord(vehicleInfo, true);
            }
        });
        // A record counts as checked only when its select state is 1.
        viewHolder.selectCheckBox
                .setChecked((vehicles != null && vehicles.size() > 0)
                        ? vehicles.get(position).getSelectState() == 1
                        : false);
        viewHolder.sessionText.setText(vehicleInfo.getShowPackageName(context, true, true));
        String date;
        // In US format the timestamp is split at spaces and its date part at dashes, so "A-B-C T"
        // becomes "B/C/A T".
        if (!AppUtils.useUsDateFormat(context)) {
            date = vehicleInfo.getTimeStamp();
        } else {
            date = vehicleInfo.getTimeStamp();
            try {
                String[] array1 = date.split(" ");
                String[] array0 = array1[0].split("-");
                date = array0[1] + "/" + array0[2] + "/" + array0[0] + " " + array1[1];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        viewHolder.dateText.setText(date);
        viewHolder.makeText.setText(vehicleInfo.getShowPackageName(context, true, false));
        // Only a non-empty, all-digit count is parsed; anything else clears the text and uses the
        // normal colour.
        if (!TextUtils.isEmpty(vehicleInfo.getNumDTC()) && TextUtils.isDigitsOnly(vehicleInfo.getNumDTC())) {

            int count = Integer.valueOf(vehicleInfo.getNumDTC());
            // For example, "0" shows the no-DTC string in black, "1" shows "1 " plus the singular
            // label in red, and "3" shows "3 " plus the plural label in red.
            switch (count) {
                case 0:
                    viewHolder.dtcText.setTextColor(normalColor);
                    viewHolder.dtcText.setText(context.getResources().getString(R.string.no_dtc));
                    break;
                case 1:
                    viewHolder.dtcText.setTextColor(dtcColor);
                    viewHolder.dtcText.setText(vehicleInfo.getNumDTC() + " "
                            + context.getResources().getString(R.string.dtc));
                    break;
                default:
                    viewHolder.dtcText.setTextColor(dtcColor);
                    viewHolder.dtcText.setText(vehicleInfo.getNumDTC() + " "
                            + context.getResources().getString(R.string.dtcs));
                    break;
            }
        } else {
            viewHolder.dtcText.setTextColor(normalColor);
            viewHolder.dtcText.setText("");
        }
        return convertView;
    }

    /**
     * Keeps the given list by reference and rebinds every row.
     */
    public void setVehicles(List<VehicleInfo> records) {
        vehicles = records;
        notifyDataSetChanged();
    }

    /**
     * Resets each non-null record's select state to 0; the redraw is requested only when the list
     * has entries.
     */
    public void clearSelection() {
        if (vehicles != null && vehicles.size() > 0) {
            for (int i = 0; i < vehicles.size(); i++) {
                if (vehicles.get(i) != null) {
                    vehicles.get(i).setSelectState(0);
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem, which would fail on null, is not reached.
        return vehicles != null ? vehicles.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return vehicles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
