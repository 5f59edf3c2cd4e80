/*
 * Feeds a RecyclerView with SerialNoWrap items, and each item's type picks its row. Type 1 is a
 * header row with a text and an icon. Type 0 is a serial-number row with pair, firmware-fix,
 * connect-mode and drop-down controls. getItemCount reads three stored serial numbers from
 * preferences on every call, and onBindViewHolder compares each row's serial with them to decide
 * which row shows as selected and which controls appear. Whole-row clicks go to itemClickListener,
 * while control clicks go to separate listener classes that reach the adapter and its
 * DefaultFragment through the holder.
 */
package app.adapter2;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.module.mine.model.SerialNoWrap;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.cardata.SerialEntry;
import app.util5.NetworkUtils;
import app.mine.DefaultFragment;
import device.DeviceUtils;
import logging.Logger2;
import prefs.PreferenceHelper;
import app.util5.AppUtils;
import utils.Watchers;

import java.util.List;
import java.util.Set;

public final class SerialAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Refreshed from preferences in getItemCount. For serials that are not special, this value or
     * heavydutySerialNo decides whether the row shows as selected.
     */
    public String carSerialNo;
    public String heavydutySerialNo;
    /**
     * Compared only with serials that AppUtils.isSpecialSerial reports as special.
     */
    public String carAndHeavydutySerialNo;
    public final List<SerialNoWrap> serialNumbers;
    public final LayoutInflater inflater;
    public final DefaultFragment presenter;
    public final Watchers.Watcher connectivityWatcher;
    /**
     * Optional. While it is null, a row click only reaches the tracking call. When set, it gets
     * the position as both position and id, with a null parent view.
     */
    public AdapterView.OnItemClickListener itemClickListener;

    public SerialAdapter(Context context, List<SerialNoWrap> serialNumbers, DefaultFragment presenter) {
        this.serialNumbers = serialNumbers;
        this.context = context;
        this.presenter = presenter;
        inflater = LayoutInflater.from(context);
        connectivityWatcher = new Watchers.Watcher();
    }

    @Override
    public int getItemCount() {
        // RecyclerView asks for the count before it binds rows, so the selection values read here
        // are current when onBindViewHolder compares against them.
        carSerialNo = PreferenceHelper.get(context).getString("carSerialNo");
        heavydutySerialNo = PreferenceHelper.get(context).getString("heavydutySerialNo");
        carAndHeavydutySerialNo = PreferenceHelper.get(context).getString("carAndHeavydutySerialNo");
        // A null list gives an empty list.
        return (serialNumbers == null) ? 0 : serialNumbers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The wrap's own type is the view type, and onCreateViewHolder handles 1 and 0. This
        // relies on serialNumbers being non-null, which holds whenever getItemCount returned a
        // positive count.
        return serialNumbers.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 1: function header row, 0: serial number row
        switch (viewType) {
            case 1:
                return new FunctionViewHolder(inflater.inflate(R.layout.item_vci_manager_function, parent, false));
            case 0:
                // The layout depends on GDApplication.isMaxlite. Both layouts must contain every
                // id that SerialViewHolder looks up.
                return new SerialViewHolder(inflater.inflate((GDApplication.isMaxlite ? R.layout.mine_vci_management_item_maxlite : R.layout.mine_vci_management_item), parent, false));

            default:
                return null;
        }
    }

    /**
     * Holds the views of one serial row. The listener classes in this package take the holder and
     * use getAdapter to reach the adapter's presenter.
     */
    public final class SerialViewHolder extends RecyclerView.ViewHolder {
        public TextView serialText;
        public CheckBox checkBox;
        public RelativeLayout rootLayout;
        public Button pairButton, fixButton, connectModeButton;
        public LinearLayout spinnerDown;

        public SerialViewHolder(View itemView) {
            super(itemView);
            serialText = itemView.findViewById(R.id.tv_serial_number);
            checkBox = itemView.findViewById(R.id.iv_checkbox);
            rootLayout = itemView.findViewById(R.id.rl_item_root);
            pairButton = itemView.findViewById(R.id.btn_vci_management_pair);
            fixButton = itemView.findViewById(R.id.btn_vci_management_firmware_fix);
            spinnerDown = itemView.findViewById(R.id.btn_spinner_down);
            connectModeButton = itemView.findViewById(R.id.btn_vci_connect_mode);
        }

        // The adapter this holder belongs to, for listeners declared outside it.
        public SerialAdapter getAdapter() {
            return SerialAdapter.this;
        }

        /**
         * Hides the row by shrinking its layout params to 0 by 0, so the item keeps its list
         * position but takes no space. VISIBLE restores match-parent width and wrap-content
         * height; any other value, such as GONE, collapses the row.
         */
        public final void setContentVisible(int visible) {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = visible == View.VISIBLE ? ViewGroup.LayoutParams.MATCH_PARENT : 0;
            layoutParams.height = visible == View.VISIBLE ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            itemView.setLayoutParams(layoutParams);
        }
    }

    public final class FunctionViewHolder extends RecyclerView.ViewHolder {
        public TextView functionText;
        public ImageView functionIcon;

        public FunctionViewHolder(View itemView) {
            super(itemView);
            functionText = itemView.findViewById(R.id.tv_function);
            functionIcon = itemView.findViewById(R.id.iv_function);
        }

        /**
         * Uses the same rule as the serial row: VISIBLE restores full width and wrapped height,
         * and anything else collapses the row to 0 by 0.
         */
        public final void setContentVisible(int visible) {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = visible == View.VISIBLE ? ViewGroup.LayoutParams.MATCH_PARENT : 0;
            layoutParams.height = visible == View.VISIBLE ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            itemView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // A null holder is left unbound.
        if (holder == null) {
            return;
        }
        // Set on every bind, so a recycled view reports the position it was last bound to rather
        // than an older one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(null, holder.itemView, position, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        if (holder instanceof FunctionViewHolder) {
            FunctionViewHolder functionViewHolder = (FunctionViewHolder) holder;
            SerialNoWrap serialNoWrap = serialNumbers.get(position);
            functionViewHolder.functionText.setText(serialNoWrap.getText());
            // The wrap's visible flag collapses or restores the whole header row.
            if (serialNoWrap.isVisible()) {
                functionViewHolder.setContentVisible(View.VISIBLE);
            } else {
                functionViewHolder.setContentVisible(View.GONE);
            }
            // The icon is made visible first, so a recycled row hidden by the default branch shows
            // again. Each known code then sets its image from a theme attribute or a drawable.
            functionViewHolder.functionIcon.setVisibility(View.VISIBLE);
            switch (serialNoWrap.getFunctionCode()) {
                case "fun_my_serial_number":
                    // The up arrow shows while the section is collapsed and the down arrow while
                    // it is expanded.
                    if (!serialNoWrap.isExpand()) {
                        functionViewHolder.functionIcon.setImageResource(AppUtils.resolveAttr(context, R.attr.setting_detail_arrow_up));
                    } else {
                        functionViewHolder.functionIcon.setImageResource(AppUtils.resolveAttr(context, R.attr.setting_detail_arrow_down));
                    }
                    break;
                case "fun_other_serial_number":
                    if (!serialNoWrap.isExpand()) {
                        functionViewHolder.functionIcon.setImageResource(AppUtils.resolveAttr(context, R.attr.setting_detail_arrow_up));
                    } else {
                        functionViewHolder.functionIcon.setImageResource(AppUtils.resolveAttr(context, R.attr.setting_detail_arrow_down));
                    }
                    break;
                case "fun_active_serial_number":
                    functionViewHolder.functionIcon.setImageResource(AppUtils.resolveAttr(context, R.attr.icon_connector_active));
                    break;
                case "fun_ait_equipment":
                    functionViewHolder.functionIcon.setImageResource(R.drawable.right_arrow);
                    break;
                // Codes not listed above show no icon.
                default:
                    functionViewHolder.functionIcon.setVisibility(View.GONE);
            }
        } else if (holder instanceof SerialViewHolder) {
            SerialViewHolder serialViewHolder = (SerialViewHolder) holder;
            SerialNoWrap serialNoWrap = serialNumbers.get(position);
            SerialEntry serialEntry = serialNoWrap.getSerialNumber();
            serialViewHolder.spinnerDown.setOnClickListener(new SerialClickListener(serialViewHolder, serialNoWrap));
            String mSerialNo = serialEntry.serialNo;
            Logger2.info("wxt", "mSerialNo = " + mSerialNo);
            // The serial stored under "serialNo" in the presenter context's preferences. Only the
            // row whose serial equals it is checked for a Bluetooth bond.
            String serialNo = PreferenceHelper.get(presenter.mContext).getString("serialNo");
            Logger2.info("wxt", "serialNo = " + serialNo);
            boolean paried = false;
            // A row counts as paired when its serial equals the stored value, Bluetooth exists and
            // is enabled, and a bonded device's name equals the serial exactly. For example, with
            // stored serial X and a bonded device named X, row X is paired, while row Y skips the
            // scan and stays unpaired.
            if (mSerialNo.equals(serialNo)) {
                if (presenter.bluetoothAdapter != null && presenter.bluetoothAdapter.isEnabled()) {
                    Set<BluetoothDevice> pairedDevices = presenter.bluetoothAdapter.getBondedDevices();
                    for (BluetoothDevice device : pairedDevices) {
                        String name = device.getName();
                        Logger2.info("wxt", "paired device name = " + name);
                        if (name != null && name.equals(mSerialNo)) {
                            paried = true;
                            break;
                        }
                    }
                }
            }
            // The button's text shows the pairing state, and its tag records it as 1 for paired or
            // 0 otherwise.
            if (paried) {
                serialViewHolder.pairButton.setText(R.string.text_vci_paired);
                serialViewHolder.pairButton.setTag(1);
            } else {
                serialViewHolder.pairButton.setText(R.string.pair_dialog_title);
                serialViewHolder.pairButton.setTag(0);
            }
            serialViewHolder.pairButton.setOnClickListener(new PairClickListener(serialViewHolder, serialEntry));

            serialViewHolder.fixButton.setOnClickListener(new FirmwareFixClickListener(serialViewHolder));
            serialViewHolder.connectModeButton.setOnClickListener(new ConnectModeClickListener(serialViewHolder, serialEntry));
            // Serial-text clicks are wired only when the user is logged in or online. Otherwise
            // the listener is cleared, so a recycled row does not keep an earlier one.
            if (AppUtils.isLoggedIn(context) || NetworkUtils.isOnline(context)) {
                serialViewHolder.serialText.setOnClickListener(new SerialTextClickListener(serialViewHolder, serialEntry));
            } else {
                serialViewHolder.serialText.setOnClickListener(null);
            }
            String serialNo1 = serialEntry.serialNo;
            // With an empty serial, none of the text, checkbox or selection state below is set for
            // this bind.
            if (!android.text.TextUtils.isEmpty(serialNo1)) {
                serialViewHolder.serialText.setText(serialNo1);
                serialViewHolder.checkBox.setVisibility(View.VISIBLE);
                // Special serials are selected only when they match carAndHeavydutySerialNo; other
                // serials are selected when they match carSerialNo or heavydutySerialNo. A
                // selected row gets a checked checkbox, an activated view, and visible drop-down,
                // pair and fix controls, and its checkbox is hidden again when logged in or
                // online. An unselected row is unchecked and hides those three controls.
                if (AppUtils.isSpecialSerial(serialNo1, context)) {
                    if (!android.text.TextUtils.isEmpty(carAndHeavydutySerialNo) && carAndHeavydutySerialNo.equals(serialNo1)) {
                        serialViewHolder.checkBox.setChecked(true);
                        serialViewHolder.itemView.setActivated(true);
                        serialViewHolder.spinnerDown.setVisibility(View.VISIBLE);
                        serialViewHolder.pairButton.setVisibility(View.VISIBLE);
                        serialViewHolder.fixButton.setVisibility(View.VISIBLE);
                        if (AppUtils.isLoggedIn(context) || NetworkUtils.isOnline(context)) {
                            serialViewHolder.checkBox.setVisibility(View.GONE);
                        }
                    } else {
                        serialViewHolder.checkBox.setChecked(false);
                        serialViewHolder.itemView.setActivated(false);
                        serialViewHolder.spinnerDown.setVisibility(View.GONE);
                        serialViewHolder.pairButton.setVisibility(View.GONE);
                        serialViewHolder.fixButton.setVisibility(View.GONE);
                    }
                } else {
                    if (!android.text.TextUtils.isEmpty(carSerialNo) && carSerialNo.equals(serialNo1)) {
                        serialViewHolder.checkBox.setChecked(true);
                        serialViewHolder.itemView.setActivated(true);
                        serialViewHolder.spinnerDown.setVisibility(View.VISIBLE);
                        serialViewHolder.pairButton.setVisibility(View.VISIBLE);
                        serialViewHolder.fixButton.setVisibility(View.VISIBLE);
                        if (AppUtils.isLoggedIn(context) || NetworkUtils.isOnline(context)) {
                            serialViewHolder.checkBox.setVisibility(View.GONE);
                        }
                    } else if (!android.text.TextUtils.isEmpty(heavydutySerialNo) && heavydutySerialNo.equals(serialNo1)) {
                        serialViewHolder.checkBox.setChecked(true);
                        serialViewHolder.itemView.setActivated(true);
                        serialViewHolder.spinnerDown.setVisibility(View.VISIBLE);
                        serialViewHolder.pairButton.setVisibility(View.VISIBLE);
                        serialViewHolder.fixButton.setVisibility(View.VISIBLE);
                        if (AppUtils.isLoggedIn(context) || NetworkUtils.isOnline(context)) {
                            serialViewHolder.checkBox.setVisibility(View.GONE);
                        }
                    } else {
                        serialViewHolder.checkBox.setChecked(false);
                        serialViewHolder.itemView.setActivated(false);
                        serialViewHolder.spinnerDown.setVisibility(View.GONE);
                        serialViewHolder.pairButton.setVisibility(View.GONE);
                        serialViewHolder.fixButton.setVisibility(View.GONE);
                    }
                }
            }
            // Runs after the selection branches, so it overrides them: when isMaxlite is set or
            // DeviceUtils.isFlagged holds, the pair button stays hidden even on a selected row.
            if (GDApplication.isMaxlite || DeviceUtils.isFlagged(context)) {

                serialViewHolder.pairButton.setVisibility(View.GONE);

            }
            // Applied last, so the wrap's visible flag collapses the row whatever its selection
            // state.
            if (serialNoWrap.isVisible()) {
                serialViewHolder.setContentVisible(View.VISIBLE);
            } else {
                serialViewHolder.setContentVisible(View.GONE);
            }
        }
    }

}
