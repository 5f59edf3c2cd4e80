/*
 * Lists serial numbers, showing the checked state and an unbind button only on rows whose item is
 * checked. Clicking unbind hands control to the FlashEquipmentFragment behind the callback. The
 * handler records the serial number on the fragment and dismisses any dialog the fragment still
 * holds. It then shows a yes/cancel confirmation whose buttons go to the confirm and cancel unbind
 * listeners. The host fills or replaces the public sns list and refreshes the adapter.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.module.mine.model.FlashSeriaNumberBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.BaseDialog;
import app.dialog.MessageDialog;
import app.mine.CancelUnbindListener;
import app.mine.ConfirmUnbindListener;
import app.mine.FlashEquipmentFragment;
import app.mine.FlashEquipmentFragment.UnbindHostCallback;

import java.util.ArrayList;
import java.util.List;

public final class SerialNumberAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    /**
     * Starts empty and is filled or replaced by the host; getCount treats null as zero rows.
     */
    public List<FlashSeriaNumberBean> sns = new ArrayList<FlashSeriaNumberBean>();
    /**
     * Must be an UnbindHostCallback, since the unbind click casts it to reach its fragment.
     */
    public final UnbindCallback callback;

    public SerialNumberAdapter(Context context, UnbindCallback callback) {
        inflater = LayoutInflater.from(context);
        this.callback = callback;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (null != sns) {
            count = sns.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return sns.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        SerialViewHolder holder = null;
        // New rows are inflated and their views cached on the row through setTag; recycled rows
        // reuse that holder.
        if (view == null) {
            holder = new SerialViewHolder();
            view = inflater.inflate(R.layout.mine_serialno_item, null);

            holder.serialText = view.findViewById(R.id.tv_serial_number);
            holder.unbindButton = view.findViewById(R.id.btn_unbinding);
            // Binding below overrides this visibility, making it follow the item's check flag.
            holder.unbindButton.setVisibility(View.VISIBLE);
            holder.checkBox = view.findViewById(R.id.iv_checkbox);
            ImageView spinner_down = view.findViewById(R.id.btn_spinner_down);
            LinearLayout spinner_down_new = view.findViewById(R.id.btn_spinner_down_new);
            RelativeLayout relat_item_root = view.findViewById(R.id.relat_item_root);
            view.setTag(holder);
        } else {
            holder = (SerialViewHolder) view.getTag();
        }
        holder.serialText.setText(sns.get(position).getSerial_number());
        // Checked rows show the unbind button, a ticked box and the activated state; unchecked
        // rows hide the button and clear both.
        if (sns.get(position).isCheck()) {
            holder.unbindButton.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(true);
            view.setActivated(true);
        } else {
            holder.unbindButton.setVisibility(View.GONE);
            holder.checkBox.setChecked(false);
            view.setActivated(false);
        }
        // A listener is attached on each bind, so it always reads the serial number at the row's
        // current position.
        holder.unbindButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                String serialNo = sns.get(position).getSerial_number();
                FlashEquipmentFragment fragment = ((UnbindHostCallback) callback).this$0;
                fragment.serialNumber = serialNo;
                // A dialog the fragment still holds is dismissed and dropped before a new one is
                // created, so only one confirmation is shown.
                BaseDialog dialog = fragment.pendingTask;
                if (dialog != null) {
                    dialog.dismiss();
                    fragment.pendingTask = null;
                }
                Context context = fragment.mContext;
                // The notice text is filled with the serial number just stored on the fragment.
                fragment.pendingTask = new MessageDialog(context, context.getString(R.string.dialog_title_default),
                        fragment.mContext.getString(R.string.ait_unbinding_sn_notice, fragment.serialNumber), true);
                // Yes goes to the confirm listener and cancel to the cancel listener; both are
                // given the fragment.
                fragment.pendingTask.setFirstButton(R.string.yes, false, new ConfirmUnbindListener(fragment));
                fragment.pendingTask.setSecondButton(R.string.cancel, false, new CancelUnbindListener(fragment));
                fragment.pendingTask.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }

    public final class SerialViewHolder {
        public TextView serialText;
        public Button unbindButton;
        public CheckBox checkBox;
    }

    /**
     * Declares no methods; the adapter relies only on the concrete UnbindHostCallback type.
     */
    public interface UnbindCallback {
    }

}
