package com.renvenix.x431pro.activity.setting.wifi;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;

import app.common.toast.ToastUtils;

/**
 * The connector's Wi-Fi link: either the tablet joins the connector's own hotspot, where the
 * connector answers at 192.168.100.1:22400, or connector and tablet share a local network and
 * the connector is reached at the address entered here. Confirm sets the address the diagnose
 * link reads (the system property connector.address, host:port) and closes the page.
 */
public class DPUWiFiLinkModeSettingsActivity extends BaseActivity {
    public static final String KEY_CONNECTOR_ADDRESS = "connector.address";
    public static final String HOTSPOT_ADDRESS = "192.168.100.1:22400";

    public RadioGroup modeGroup;
    public EditText addressEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dpu_wifi_link_mode);
        setTitle(R.string.diagnose_link_settings);
        modeGroup = findViewById(R.id.rg_wifi_link_mode);
        addressEdit = findViewById(R.id.et_connector_address);
        String address = System.getProperty(KEY_CONNECTOR_ADDRESS, HOTSPOT_ADDRESS);
        addressEdit.setText(address);
        modeGroup.check(HOTSPOT_ADDRESS.equals(address) ? R.id.rb_wifi_link_ap : R.id.rb_wifi_link_lan);
        addressEdit.setEnabled(!HOTSPOT_ADDRESS.equals(address));
        modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                boolean hotspot = checkedId == R.id.rb_wifi_link_ap;
                // On the hotspot the address is fixed; on a local network it is typed in.
                addressEdit.setEnabled(!hotspot);
                if (hotspot) {
                    addressEdit.setText(HOTSPOT_ADDRESS);
                }
            }
        });
        findViewById(R.id.btn_wifi_link_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /** Sets the connector address when it is host:port with a port of 1 to 65535. */
    public final void save() {
        String address = modeGroup.getCheckedRadioButtonId() == R.id.rb_wifi_link_ap
                ? HOTSPOT_ADDRESS : addressEdit.getText().toString().trim();
        // The link splits the address at ":" into host and port, so exactly one ":" is allowed.
        String[] parts = address.split(":");
        int port = -1;
        if (parts.length == 2) {
            try {
                port = Integer.parseInt(parts[1]);
            } catch (NumberFormatException e) {
                port = -1;
            }
        }
        if (parts.length != 2 || TextUtils.isEmpty(parts[0].trim()) || port < 1 || port > 65535) {
            ToastUtils.show(this, R.string.wifi_link_address_invalid);
            return;
        }
        System.setProperty(KEY_CONNECTOR_ADDRESS, address);
        ToastUtils.show(this, R.string.text_common_config_success);
        finish();
    }
}
