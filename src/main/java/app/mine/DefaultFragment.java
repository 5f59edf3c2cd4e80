package app.mine;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.module.mine.model.ProductsRegDateDTO;
import com.renvenix.x431pro.module.mine.model.ProductsRegDateResponse;
import com.renvenix.x431pro.module.mine.model.SerialNoWrap;

import java.util.ArrayList;
import java.util.List;

import app.adapter2.SerialAdapter;
import app.cardata.SerialEntry;
import app.database.DatabaseManager;
import app.device2.AppCleaner;
import app.dialog.SerialInfoPopup;
import app.net.service.ActiveServiceApi;
import device.DeviceProfileStore;
import http.RequestException;
import prefs.PreferenceHelper;

/**
 * My connectors (我的接头, the VCI manager): the serial numbers known on this tablet, those
 * registered to the signed-in account first, then the others, and an entry to activate a new
 * connector. Tapping a serial number makes it the current connector; its popup shows the device,
 * software and activation details (the activation date is asked of the service, request 2203).
 */
public class DefaultFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    public static final int REQUEST_ACTIVATE_TIME = 2203;

    public RecyclerView recyclerView;
    public SerialAdapter adapter;
    public final List<SerialNoWrap> serialNumbers = new ArrayList<>();
    public PreferenceHelper prefs;
    public BluetoothAdapter bluetoothAdapter;
    /** The popup of the last tapped serial number and the row it is shown at. */
    public SerialInfoPopup popup;
    public View anchorView;
    public SerialEntry selectedSerial;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vci_manager, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        prefs = PreferenceHelper.getInstance(mContext);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        recyclerView = mContentView.findViewById(R.id.rv_serial_numbers);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new SerialAdapter(mContext, serialNumbers, this);
        adapter.itemClickListener = this;
        recyclerView.setAdapter(adapter);
        loadSerialNumbers();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            loadSerialNumbers();
        }
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.mine_my_connector);
    }

    @Override
    public int getSelectItem() {
        return 2;
    }

    /** Rebuilds the list from the serial numbers stored on this tablet. */
    public void loadSerialNumbers() {
        List<SerialEntry> all = DatabaseManager.getInstance(mContext).session.serialNumberDao.loadAll();
        List<SerialEntry> mine = new ArrayList<>();
        List<SerialEntry> others = new ArrayList<>();
        for (SerialEntry entry : all) {
            if (TextUtils.isEmpty(entry.serialNo)) {
                continue;
            }
            if (entry.isBound || entry.isActivated) {
                mine.add(entry);
            } else {
                others.add(entry);
            }
        }
        serialNumbers.clear();
        serialNumbers.add(new SerialNoWrap(SerialNoWrap.TYPE_FUNCTION).text(getString(R.string.mine_my_connector))
                .functionCode(SerialNoWrap.FUN_MY_SERIAL_NUM).visible(true));
        for (SerialEntry entry : mine) {
            serialNumbers.add(new SerialNoWrap(SerialNoWrap.TYPE_SERIAL_NUMBER).serialNumber(entry).visible(true));
        }
        if (!others.isEmpty()) {
            serialNumbers.add(new SerialNoWrap(SerialNoWrap.TYPE_FUNCTION).text(getString(R.string.mine_other_connector))
                    .functionCode(SerialNoWrap.FUN_OTHER_SERIAL_NUM).visible(true));
            for (SerialEntry entry : others) {
                serialNumbers.add(new SerialNoWrap(SerialNoWrap.TYPE_SERIAL_NUMBER).serialNumber(entry).visible(true));
            }
        }
        serialNumbers.add(new SerialNoWrap(SerialNoWrap.TYPE_FUNCTION).text(getString(R.string.joint_activate))
                .functionCode(SerialNoWrap.FUN_ACTIVE_SERIAL_NUM).visible(true));
        for (SerialNoWrap wrap : serialNumbers) {
            wrap.setExpand(true);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SerialNoWrap wrap = serialNumbers.get(position);
        if (wrap.getType() == SerialNoWrap.TYPE_FUNCTION) {
            String code = wrap.getFunctionCode();
            if (SerialNoWrap.FUN_ACTIVE_SERIAL_NUM.equals(code)) {
                replaceFragment(ActivateConnectorFragment.class.getName(), 1);
            } else if (SerialNoWrap.FUN_AIT_EQUIPMENT.equals(code)) {
                replaceFragment(BindingDialog.class.getName(), 1);
            } else {
                // A section header folds or unfolds the serial numbers under it.
                wrap.setExpand(!wrap.isExpand());
                for (int i = position + 1; i < serialNumbers.size() && serialNumbers.get(i).getType() == SerialNoWrap.TYPE_SERIAL_NUMBER; i++) {
                    serialNumbers.get(i).setVisible(wrap.isExpand());
                }
                adapter.notifyDataSetChanged();
            }
            return;
        }
        selectSerialNo(wrap.getSerialNumber().serialNo);
    }

    /** Makes serialNo the current connector. */
    public void selectSerialNo(String serialNo) {
        prefs.putString("serialNo", serialNo);
        prefs.putString("carSerialNo", serialNo);
        mContext.sendBroadcast(new Intent("login_change_serialno"));
        adapter.notifyDataSetChanged();
    }

    /** Connects to the connector serialNo (from the connect mode dialog). */
    public void startConnect(String serialNo) {
        if (!TextUtils.isEmpty(serialNo)) {
            selectSerialNo(serialNo);
            AppCleaner.getInstance().connectDevice(false, mContext, serialNo);
        }
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        if (requestCode == REQUEST_ACTIVATE_TIME && selectedSerial != null) {
            return new ActiveServiceApi(mContext).queryProductsRegDate(selectedSerial.serialNo);
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (!isAdded()) {
            return;
        }
        if (requestCode != REQUEST_ACTIVATE_TIME) {
            super.onSuccess(requestCode, result);
            return;
        }
        ProductsRegDateResponse response = (ProductsRegDateResponse) result;
        if (response == null || !response.isSuccess() || response.getProductsRegDateDTOs() == null || selectedSerial == null) {
            return;
        }
        for (ProductsRegDateDTO dto : response.getProductsRegDateDTOs()) {
            if (selectedSerial.serialNo.equals(dto.getSerialNo()) && !TextUtils.isEmpty(dto.getRegDate())) {
                DeviceProfileStore.getInstance().setActivateTime(dto.getSerialNo(), dto.getRegDate());
                if (popup != null && popup.isShowing()) {
                    popup.showActivateTime(anchorView, dto.getRegDate());
                }
            }
        }
    }
}
