/*
 * Binds a caller-owned list of BluetoothDeviceItem to list rows, keeping a ViewHolder in each
 * row's tag so that recycled rows skip findViewById. Each row shows name, address, paired and
 * connection text, and a status icon. Colors are set in three stages: GDApplication flags are
 * applied once per inflated row, then the item's paired and connected flags, then tpmsMode and
 * connectPrompt. Callers set those last two, and they override the connect text and colors.
 */
package app.bluetooth;

import abbi.io.abbisdk.q0_2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.ArrayList;

import model.BluetoothDeviceItem;

import prefs.PreferenceHelper;

public final class DeviceListAdapter extends BaseAdapter {

    /**
     * The flag is read once when the adapter is built, so later changes to GDApplication.padxPro
     * are not seen.
     */
    public final boolean darkStyle = GDApplication.padxPro;

    public boolean tpmsMode = false;

    /**
     * getView applies connectPrompt after tpmsMode, so connectPrompt wins when both are set.
     */
    public boolean connectPrompt = false;

    /**
     * This is the caller's list object. getCount reads its size on each call, so additions show
     * after notifyDataSetChanged.
     */
    public final ArrayList<BluetoothDeviceItem> devices;

    public final LayoutInflater inflater;

    public final Context context;

    /**
     * Holds the holder of the row bound most recently, and each getView call overwrites it.
     */
    public ViewHolder holder = null;

    public DeviceListAdapter(ArrayList<BluetoothDeviceItem> deviceItems, Context hostContext) {
        this.devices = deviceItems;
        this.inflater = LayoutInflater.from(hostContext);
        this.context = hostContext;
    }

    @Override
    public final Object getItem(int position) {
        return this.devices.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so a row's id changes when items are inserted before it.
        return position;
    }

    @Override
    public final int getCount() {
        return this.devices.size();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            this.holder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.item_list_bluetooth, null);
            this.holder.statusImage = convertView.findViewById(R.id.bluetootn_status_img);
            this.holder.nameView = convertView.findViewById(R.id.bluetooth_name);
            this.holder.addressView = convertView.findViewById(R.id.bluetooth_address);
            this.holder.pairView = convertView.findViewById(R.id.bluetooth_pair_status);
            this.holder.connectView = convertView.findViewById(R.id.bluetooth_conn_status);

            if (this.darkStyle) {
                TextView textView2;
                if (GDApplication.ourAuto) {
                    q0_2.setTextColorRes(this.context, R.color.white, this.holder.nameView);
                    textView2 = this.holder.addressView;
                    textView2.setTextColor(this.context.getResources().getColor(R.color.color_c2c2c2));
                } else {
                    textView2 = this.holder.addressView;
                    textView2.setTextColor(this.context.getResources().getColor(R.color.color_999999));
                }
                q0_2.setTextColorRes(this.context, R.color.white, this.holder.pairView);
                q0_2.setTextColorRes(this.context, R.color.white, this.holder.connectView);
            }

            if (GDApplication.tenantSwitchTwo) {
                TextView textView3 = this.holder.addressView;
                q0_2.setTextColorRes(this.context, R.color.white, textView3);
                TextView textView2 = this.holder.connectView;
                q0_2.setTextColorRes(this.context, R.color.white, textView2);
            }

            // The color is captured after the theme colors are applied. Rebinding can then restore
            // the themed connect color on a recycled row that tpmsMode or connectPrompt had turned
            // red.
            this.holder.connectColor = this.holder.connectView.getCurrentTextColor();
            convertView.setTag(this.holder);
        } else {
            this.holder = (ViewHolder) convertView.getTag();
        }

        this.holder.nameView.setText((devices.get(position)).name);
        this.holder.addressView.setText((devices.get(position)).address);
        this.holder.connectView.setText((devices.get(position)).connectState);
        this.holder.connectView.setTextColor(this.holder.connectColor);
        this.holder.pairView.setText(((devices.get(position)).paired) ? R.string.tv_paired : R.string.tv_unpair);

        // Both branches set the name color and the icon, because a recycled row keeps whatever the
        // previous item left. The value -65536 is opaque red (0xFFFF0000).
        if (((devices.get(position)).paired) || ((devices.get(position)).connected)) {
            this.holder.nameView.setTextColor(-65536);
            this.holder.statusImage.setImageResource(R.drawable.icon_bluetooth_blue);
        } else {
            this.holder.nameView.setTextColor(convertView.getContext().getResources().getColor(R.color.basedialog_main_text_color));
            this.holder.statusImage.setImageResource(R.drawable.icon_bluetooth_disable);
        }

        if (this.tpmsMode) {
            // In tpmsMode a row counts as connected only when its name equals the serial stored
            // under the SyteVexSerialNo preference, ignoring case. An empty or missing value gives
            // every row the red click-to-connect prompt.
            String connectedSerialNo = PreferenceHelper.getInstance(this.context).getString("SyteVexSerialNo");
            if (!TextUtils.isEmpty(connectedSerialNo) && (devices.get(position)).name.equalsIgnoreCase(connectedSerialNo)) {
                this.holder.connectView.setText(R.string.bluetooth_connected);
                this.holder.nameView.setTextColor(convertView.getContext().getResources().getColor(R.color.text_blue));
                this.holder.statusImage.setImageResource(R.drawable.icon_bluetooth_blue);
            } else {
                this.holder.connectView.setText(R.string.bluetooth_click_connect);
                this.holder.connectView.setTextColor(-65536);
                this.holder.nameView.setTextColor(-65536);
            }
        }
        if (this.connectPrompt) {
            this.holder.connectView.setText(R.string.bluetooth_click_connect);
            this.holder.connectView.setTextColor(-65536);
            this.holder.nameView.setTextColor(-65536);
        }
        return convertView;
    }

    /**
     * Inner holder for a row's views and its base connect text color.
     */
    public final class ViewHolder {
        public TextView nameView;

        public TextView addressView;

        public TextView pairView;

        public TextView connectView;

        public int connectColor;

        public ImageView statusImage;
    }
}
