/*
 * Renders DiagFileRecord rows into the data-collection history layout, caching the looked-up views
 * in a ViewHolder stored as the row's tag. Callers assign items directly and must call
 * notifyDataSetChanged themselves. Each row shows a car name that falls back to the software id,
 * two digit-only time strings formatted through AppUtils.formatTime, the file name without ".zip",
 * a type label, a coloured state for status codes 0 to 3, and a failure reason shown only for
 * failed records.
 */
package app.adapter;

import abbi.io.abbisdk.q0_2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvenix.x431.R;

import java.util.List;

import app.model3.DiagFileRecord;
import app.util5.AppUtils;

public final class DataCollectHistoryAdapter extends BaseAdapter {
    public final Context context;
    /**
     * Overwritten on every getView call, so it only refers to the holder of the row bound most
     * recently.
     */
    public ViewHolder holder;
    /**
     * Has no setter; assigning it needs a following notifyDataSetChanged for the list to redraw.
     */
    public List<DiagFileRecord> items;
    public final LayoutInflater inflater;

    public final class ViewHolder {
        public TextView carNameView;
        public TextView createTimeView;
        public TextView fileNameView;
        public TextView fileTypeView;
        public TextView reasonView;
        public CheckBox selectBox;
        public TextView stateView;
        public TextView uploadedTimeView;
        public TextView vinView;
    }

    public final long getItemId(int position) {
        return (long) position;
    }

    public DataCollectHistoryAdapter(Context context2) {
        inflater = LayoutInflater.from(context2);
        context = context2;
    }

    public final int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public final Object getItem(int position) {
        if (items == null) {
            return null;
        }
        return items.get(position);
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflated with a null parent, so the XML root's layout params are not resolved
            // against the list.
            view = inflater.inflate(R.layout.item_data_collect_history, null);
            holder = new ViewHolder();
            holder.carNameView = view.findViewById(R.id.tv_data_collect_car_name);
            holder.vinView = view.findViewById(R.id.tv_data_collect_vin);
            holder.createTimeView = view.findViewById(R.id.tv_data_collect_create_time);
            holder.uploadedTimeView = view.findViewById(R.id.tv_data_collect_uploaded_time);
            holder.fileNameView = view.findViewById(R.id.tv_data_collect_filename);
            holder.fileTypeView = view.findViewById(R.id.tv_data_collect_file_type);
            holder.stateView = view.findViewById(R.id.tv_data_collect_state);
            holder.reasonView = view.findViewById(R.id.tv_data_collect_reason);
            holder.selectBox = view.findViewById(R.id.check_box_select);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        DiagFileRecord diagFileRecord = items.get(i);
        // Brand wins when present: an empty brand with software id "X" shows "X" instead.
        if (TextUtils.isEmpty(diagFileRecord.getCar_brand())) {
            holder.carNameView.setText(diagFileRecord.getSoftware_id());
        } else {
            holder.carNameView.setText(diagFileRecord.getCar_brand());
        }
        holder.vinView.setText(diagFileRecord.getVin());
        // The digit check stops Integer.valueOf from seeing letters or signs, but a digit string
        // above 2147483647 still makes Integer.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(diagFileRecord.getDiagnose_start_time()) && TextUtils.isDigitsOnly(diagFileRecord.getDiagnose_start_time())) {
            holder.createTimeView.setText(AppUtils.formatTime((long) Integer.valueOf(diagFileRecord.getDiagnose_start_time()).intValue(), "yyyy-MM-dd HH:mm:ss"));
        } else {
            holder.createTimeView.setText("");
        }
        // Same parsing rule as the start time; an empty or non-digit value clears the text so a
        // recycled row shows nothing.
        if (!TextUtils.isEmpty(diagFileRecord.getCreated()) && TextUtils.isDigitsOnly(diagFileRecord.getCreated())) {
            holder.uploadedTimeView.setText(AppUtils.formatTime((long) Integer.valueOf(diagFileRecord.getCreated()).intValue(), "yyyy-MM-dd HH:mm:ss"));
        } else {
            holder.uploadedTimeView.setText("");
        }
        if (!TextUtils.isEmpty(diagFileRecord.getFile_name())) {
            // replace drops every ".zip" in the name, e.g. "a.zip" becomes "a"; an empty name
            // leaves the view's current text untouched.
            holder.fileNameView.setText(diagFileRecord.getFile_name().replace(".zip", ""));
        }
        TextView fileTypeView = holder.fileTypeView;
        // The position parameter i is reused to hold a string resource id: type 1 is simulation,
        // every other value is play back.
        if (diagFileRecord.getFile_type() == 1) {
            i = R.string.simulation;
        } else {
            i = R.string.play_back;
        }
        fileTypeView.setText(context.getResources().getString(i));
        // Each known status sets both colour and text; a status outside 0 to 3 changes neither.
        switch (diagFileRecord.getStatus()) {
            case 0:
                q0_2.setTextColorRes(context, R.color.color_orange_e67a1a, holder.stateView);
                holder.stateView.setText(context.getResources().getString(R.string.not_checked));
                break;
            case 1:
                q0_2.setTextColorRes(context, R.color.color_green_14c921, holder.stateView);
                holder.stateView.setText(context.getResources().getString(R.string.checked_success));
                break;
            case 2:
                q0_2.setTextColorRes(context, R.color.color_FF202A, holder.stateView);
                holder.stateView.setText(context.getResources().getString(R.string.checked_failed));
                break;
            case 3:
                q0_2.setTextColorRes(context, R.color.color_blue_2a85e3, holder.stateView);
                holder.stateView.setText(context.getResources().getString(R.string.to_be_checked));
                break;
        }
        // The reason row appears only when status is 2 and a remark exists, and its text is
        // cleared when hidden so a recycled row drops the old reason.
        if (TextUtils.isEmpty(diagFileRecord.getRemark()) || diagFileRecord.getStatus() != 2) {
            holder.reasonView.setVisibility(View.GONE);
            holder.reasonView.setText("");
        } else {
            holder.reasonView.setVisibility(View.VISIBLE);
            holder.reasonView.setText(context.getString(R.string.data_collection_check_fail_reason) + diagFileRecord.getRemark());
        }
        return view;
    }
}
