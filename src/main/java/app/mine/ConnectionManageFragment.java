package app.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;

import app.common.toast.ToastUtils;
import app.device2.AppCleaner;
import prefs.PreferenceHelper;

/**
 * Connector link management (诊断接头连接管理): how the tablet reaches the current connector
 * (Bluetooth, WiFi, serial port or USB), kept under AppCleaner.KEY_LINK_MODE, whether it is linked
 * now, and linking or unlinking it.
 */
public class ConnectionManageFragment extends BaseFragment implements View.OnClickListener {
    public RadioGroup modeGroup;
    public TextView serialNoText;
    public TextView stateText;
    public String serialNo;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_connection_manage, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        modeGroup = mContentView.findViewById(R.id.rg_link_mode);
        serialNoText = mContentView.findViewById(R.id.tv_link_serialno);
        stateText = mContentView.findViewById(R.id.tv_link_state);
        mContentView.findViewById(R.id.btn_link_connect).setOnClickListener(this);
        mContentView.findViewById(R.id.btn_link_disconnect).setOnClickListener(this);
        serialNo = AppCleaner.getInstance().getSerialNo(mContext);
        serialNoText.setText(serialNo);
        modeGroup.check(radioOf(AppCleaner.getInstance().getLinkMode(true, mContext, serialNo)));
        modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int mode = modeOf(checkedId);
                PreferenceHelper.getInstance(mContext).putInt(AppCleaner.KEY_LINK_MODE, mode);
                AppCleaner.getInstance().getLinkMode(true, mContext, serialNo);
            }
        });
        showState();
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedManager.getSharedInstance().setValue(4);
        if (stateText != null) {
            showState();
        }
    }

    @Override
    public String getFragmentTitle() {
        return getString(R.string.mine_link_manage);
    }

    @Override
    public int getSelectItem() {
        return 4;
    }

    private static int radioOf(int mode) {
        switch (mode) {
            case AppCleaner.LINK_BLUETOOTH:
                return R.id.rb_link_bluetooth;
            case AppCleaner.LINK_SERIAL:
                return R.id.rb_link_serial;
            case AppCleaner.LINK_USB:
                return R.id.rb_link_usb;
            default:
                return R.id.rb_link_wifi;
        }
    }

    private static int modeOf(int radioId) {
        if (radioId == R.id.rb_link_bluetooth) {
            return AppCleaner.LINK_BLUETOOTH;
        } else if (radioId == R.id.rb_link_serial) {
            return AppCleaner.LINK_SERIAL;
        } else if (radioId == R.id.rb_link_usb) {
            return AppCleaner.LINK_USB;
        }
        return AppCleaner.LINK_WIFI;
    }

    private void showState() {
        stateText.setText(AppCleaner.getInstance().isSocketConnected(mContext) ? R.string.mine_link_connected : R.string.mine_link_disconnected);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_link_connect) {
            if (TextUtils.isEmpty(serialNo)) {
                ToastUtils.showToast(mContext, R.string.connector_serialno_wrong);
                return;
            }
            AppCleaner.getInstance().connectDevice(false, mContext, serialNo);
        } else if (v.getId() == R.id.btn_link_disconnect) {
            AppCleaner.getInstance().stopConnection();
        }
        showState();
    }
}
