/*
 * Shows encoding frames as a grid of serial-number and value cells, and lets the user edit one
 * value at a time. getView binds each EncodingFrameBean and highlights the cell at
 * selectedPosition. A tap on a value cell goes to ValueClickListener, which stores the new
 * selection, redraws the grid and opens ValueInputDialog. Confirming the dialog writes a
 * zero-padded value back into the bean and passes it to the page listener, while cancelling asks
 * the listener to refresh the bit values for that position. items and listener are public fields
 * that the owner assigns after construction.
 */
package app.report8;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.diagnose.ui.VmEncodingFragment;
import app.dialog.InputDialog;
import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import logging.Logger2;
import app.util5.AppUtils;
import vehicle.diagnosis.EncodingFrameBean;

import java.util.List;

public final class EncodeAdapter extends BaseAdapter {
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Null until the owner assigns it. getCount then reports zero rows, so getView, which indexes
     * this list directly, is not reached.
     */
    public List<EncodingFrameBean> items;
    public VmEncodingFragment.BitCodingPageListener listener;
    /**
     * Position of the highlighted value cell, or -1 for none. Positions start at 0, so -1 never
     * matches a row.
     */
    public int selectedPosition = -1;
    /**
     * Holds the holder of the cell most recently bound by getView, not the holder of any
     * particular row.
     */
    public EncodeViewHolder holder = null;

    /**
     * Only records the position. Callers must call notifyDataSetChanged so the cells are redrawn
     * with the new highlight.
     */
    public void setSelection(int selectedPosition) {
        Logger2.debug("yhx","setSelection positon="+selectedPosition);
        this.selectedPosition = selectedPosition;
    }

    public EncodeAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }
    @Override
    public int getCount() {
        return items != null? items.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        return items == null? null : items.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position itself is the id, so ids follow row order rather than which bean is shown.
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled cell already carries its holder as a tag, so the child views are looked up
        // only when a new cell is inflated.
        if (null == convertView) {
            holder = new EncodeViewHolder();
            convertView = inflater.inflate(R.layout.item_gridlist_encode_frame, null);
            holder.serialNoView = convertView.findViewById(R.id.serial_no);
            holder.valueView = convertView.findViewById(R.id.serial_value);
            convertView.setTag(holder);
        } else {
            holder = (EncodeViewHolder) convertView.getTag();
        }
        final EncodingFrameBean item = items.get(position);
        holder.serialNoView.setText(item.getSerialNo());
        holder.valueView.setText(item.getValue());

        // Both branches set the background and the text colour, because a recycled cell may still
        // show the highlight of the row it held before.
        if(selectedPosition == position) {
            holder.valueView.setBackgroundResource(AppUtils.getAttrResId(context, R.attr.diag_ds_value_change_unit_bg));
            holder.valueView.setTextColor(Color.WHITE);
        }else {
            holder.valueView.setBackgroundResource(R.drawable.bg_vmencode_serialvalue);
            holder.valueView.setTextColor(context.getResources().getColor(R.color.black));
        }

        // A new listener is attached on every bind, so a recycled cell always refers to its
        // current position and bean.
        holder.valueView.setOnClickListener(new ValueClickListener(this, position, item));
        return convertView;
    }


    /**
     * 编码数据值点击事件
     */
    final class ValueClickListener implements View.OnClickListener {
        private final EncodeAdapter adapter;
        private final int position;
        private final EncodingFrameBean item;

        public ValueClickListener(EncodeAdapter adapter, int position, EncodingFrameBean item) {
            this.adapter = adapter;
            this.position = position;
            this.item = item;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View arg0) {
            // Marks this cell as selected and redraws the grid before showing the dialog, so the
            // highlight is visible while the user edits.
            adapter.setSelection(position);
            adapter.notifyDataSetChanged();

            // The title comes from the edit string and the field starts with the item's current
            // value. The hint joins the serial-number label and this item's serial number with a
            // space.
            ValueInputDialog dialog = new ValueInputDialog(this, context,
                    context.getString(R.string.edit), item.getValue(),
                    adapter.context.getString(R.string.str_serilno) + " " + item.getSerialNo());
            dialog.setCancelable(false);
            dialog.showInputWithCancel(false, true);
            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
        }

        /**
         * 自定义输入框
         */
        final class ValueInputDialog extends InputDialog {
            private final ValueClickListener clickListener;

            public ValueInputDialog(ValueClickListener clickListener, Context context, String title, String value, String hint) {
                super(context, title, value, hint);
                this.clickListener = clickListener;
            }

            /**
             * Padding example: "7" becomes "07" and an empty string becomes "00". Values of two or
             * more characters pass unchanged. The padded value is stored in the bean before the
             * redraw, so both the grid and the listener see it.
             */
            @Override
            public void onConfirmInput(String value) {
                // Pad the value to at least two characters
                while (value.length() < 2) {
                    value = "0" + value;
                }
                clickListener.item.setValue(value);
                clickListener.adapter.notifyDataSetChanged();
                // listener is the adapter's field and is read at confirm time, so a listener
                // assigned after the dialog opened still receives the new value.
                if (listener != null) {
                    listener.refreshEncode(clickListener.position, value);
                }
            }

            @Override
            public void onCancelInput(String value) {
                // Cancelling leaves the bean unchanged and only asks the listener to refresh the
                // bit values for this position. The selection highlight stays on the cell.
                if (listener != null) {
                    listener.callbackRefreshBitValues(clickListener.position);
                }
            }
        }
    }

    public final class EncodeViewHolder {
        public TextView serialNoView;
        public TextView valueView;
    }
}
