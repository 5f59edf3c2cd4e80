/*
 * A dialog for entering a network name, a security choice and a password. On confirm it builds a
 * WifiApRequest and hands it to a non-cancelable WifiProgressDialog, which runs the configuration
 * against the connected device. The SSID field, the password field and the show-password box all
 * report back to this object, which re-checks after each change whether Confirm may be enabled.
 * The password field and its checkbox are bound lazily, the first time the security spinner moves
 * off position 0, so passwordView stays null until then and each reader checks for that. Both
 * button handlers cast the listener to HotspotListenerImpl and work through its owner fragment.
 */
package app.wifi.setup;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.toast.ToastUtils;
import app.device2.AppCleaner;
import app.device2.WifiConfigCache;
import app.dialog.BaseDialog;
import app.wifi.setup.WifiSettingsFragment.HotspotListener;
import app.wifi.setup.WifiSettingsFragment.HotspotListenerImpl;
import device.DeviceUtils;
import device.SocketLog;
import prefs.PreferenceHelper;
import wificonfig.WifiApRequest;

public final class WifiApSettingsDialog extends BaseDialog implements TextWatcher, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Inflated layout returned by getCustomView, and the root searched for the fields that depend
     * on the spinner.
     */
    public View contentView = null;
    public final TextView ssidView;
    public final Spinner securitySpinner;
    public final Button confirmButton;
    /**
     * Null until a non-zero security position is first selected; after that it stays bound even if
     * position 0 is chosen again.
     */
    public TextView passwordView;
    /**
     * Created in the constructor, so it posts to the looper of the thread that built the dialog;
     * it is used to defer confirm-button checks.
     */
    public final Handler handler;
    public final View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            String password;
            // Verbose logging masks the password: a non-empty password is written as six
            // asterisks, and an empty or absent one as an empty string.
            if (SocketLog.verboseEnabled) {
                Object[] objArr = new Object[3];
                objArr[0] = ssidView.getText().toString();
                objArr[1] = Integer.valueOf(securityType);
                password = passwordView == null ? "" : passwordView.getText().toString();
                objArr[2] = password.isEmpty() ? "" : "******";

                SocketLog.logDebug("WiFiAccessPointSettingsDialog",
                        String.format(" WifiConfiguration SSID=%s Security=%d Password=%s", objArr));
            }
            String szSsid = ssidView.getText().toString();
            int nSecurity = securityType;
            password = passwordView != null ? passwordView.getText().toString() : "";
            WifiConfiguration config = WifiApRequest.buildConfiguration(szSsid, nSecurity, password);
            // Pairs the new configuration with initialSsid, the SSID the dialog was opened for,
            // even if the user has since edited the name field.
            WifiApRequest req = new WifiApRequest(config, initialSsid);
            HotspotListenerImpl impl = (HotspotListenerImpl) listener;
            Context context = impl.owner.mContext;
            String title = context.getString(R.string.common_title_tips);
            // The progress dialog gets the owner fragment's listener, not this dialog's, and is
            // made non-cancelable so the user cannot close it by touch or back while the worker
            // runs.
            WifiProgressDialog progressDialog = new WifiProgressDialog(context, title, impl.owner.listener);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(impl.owner.mContext.getString(R.string.msg_wifi_mode_config_setting));
            progressDialog.show();
            Context ownerContext = impl.owner.mContext;
            // Picks the worker generation: 2 when the stored serial number is reported as
            // supported, otherwise 1. startConfig runs the AP task for 2 and the STA task for
            // anything else.
            int deviceGen = DeviceUtils.isDeviceSupported(ownerContext, PreferenceHelper.getInstance(ownerContext).getString("serialNo")) ? 2 : 1;
            // Uses the device socket held by the AppCleaner singleton; the call returns at once,
            // and results arrive later through the progress dialog's handler.
            progressDialog.startConfig(AppCleaner.getInstance().device, req, deviceGen);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

    };
    public final HotspotListener listener;
    /**
     * Cancelling reports the cancellation, refreshes the owner's status and closes its progress
     * indicator; no request is built.
     */
    public final View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            HotspotListenerImpl impl = (HotspotListenerImpl) listener;
            ToastUtils.showShort(impl.owner.mContext, R.string.msg_wifi_network_add_cancel, 17);
            impl.owner.refreshStatus();
            WifiSettingsFragment.dismissProgress(impl.owner);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    /**
     * SSID passed to the constructor; it keys the WifiConfigCache lookup and is sent along with
     * the request.
     */
    public final String initialSsid;
    /**
     * Position of the security spinner: 0 needs no password, 1 needs a non-empty one, and 2 needs
     * at least 8 characters.
     */
    public int securityType;


    public WifiApSettingsDialog(Context context, String ssid, HotspotListener listener) {
        super(context);
        View content = LayoutInflater.from(context).inflate(R.layout.layout_wifi_settings_add_wifi, (ViewGroup) null);
        this.contentView = content;
        // -2 is WRAP_CONTENT in both directions.
        content.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        this.ssidView = (TextView) this.contentView.findViewById(R.id.ssid);
        // Prefills the name field from the cached configuration for the given SSID.
        this.ssidView.setText(WifiConfigCache.getInstance().getConfig(ssid).SSID);
        this.ssidView.addTextChangedListener(this);
        this.securitySpinner = (Spinner) this.contentView.findViewById(R.id.security);
        this.securitySpinner.setOnItemSelectedListener(this);
        // The three buttons are looked up in the base dialog's own layout, not in contentView.
        this.confirmButton = (Button) findViewById(R.id.button1);
        Button cancelButton = (Button) findViewById(R.id.button2);
        Button forgetButton = (Button) findViewById(R.id.button3);
        setCancelable(true);
        setFirstButton(R.string.btn_confirm, true, this.confirmListener);
        setSecondButton(R.string.btn_canlce, true, this.cancelListener);
        this.handler = new Handler();
        this.passwordView = null;
        this.listener = listener;
        this.initialSsid = ssid;
        // Starts with no security, which matches the hidden password fields until the spinner
        // reports a selection.
        this.securityType = 0;
    }

    @Override
    public View getCustomView() {
        return this.contentView;
    }

    /**
     * Confirm is enabled when the SSID is non-empty and the password meets the rule for
     * securityType. For example, securityType 2 with a 7-character password disables it, while 8
     * characters enable it. While passwordView is still null the password is not checked, and a
     * null ssidView skips the SSID test.
     */
    public void updateConfirmEnabled() {
        if (this.confirmButton == null) {
            return;
        }
        boolean allowSubmit = true;
        if (this.passwordView != null) {
            allowSubmit = true;
            if (((this.securityType == 1 && this.passwordView.getText().length() == 0) || (this.securityType == 2 && this.passwordView.getText().length() < 8))) {
                allowSubmit = false;
            }
        }
        Button button = this.confirmButton;
        boolean z = (this.ssidView == null || this.ssidView.getText().length() != 0) && allowSubmit;
        button.setEnabled(z);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Posting defers the check until the current text change has been dispatched; it runs
        // later on the handler's thread.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                updateConfirmEnabled();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (compoundButton.getId() == R.id.show_password) {
            // The caret position is saved before the input type changes and restored afterwards,
            // so toggling visibility keeps the caret where it was.
            int pos = this.passwordView.getSelectionEnd();
            TextView textView = this.passwordView;
            // Text class 1 is combined with the visible-password variation 144 when checked and
            // with the password variation 128 otherwise, which shows or masks the characters.
            int i = b ? 144 : 128;
            textView.setInputType(i | 1);
            if (pos >= 0) {
                ((EditText) this.passwordView).setSelection(pos);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Other adapter views leave the security state alone, but still re-check Confirm and are
        // tracked.
        if (parent == this.securitySpinner) {
            this.securityType = position;
            View fields = this.contentView.findViewById(R.id.security_fields);
            if (position == 0) {
                fields.setVisibility(View.GONE);
            } else {
                fields.setVisibility(View.VISIBLE);
                // Binding only once stops the text watcher and the checkbox listener from being
                // registered twice when the user toggles the spinner.
                if (this.passwordView == null) {
                    this.passwordView = (TextView) this.contentView.findViewById(R.id.password);
                    this.passwordView.addTextChangedListener(this);
                    ((CheckBox) this.contentView.findViewById(R.id.show_password)).setOnCheckedChangeListener(this);
                }
            }
        }
        // Runs after every selection so a new security rule takes effect at once; for example,
        // moving from 0 to 2 with an empty password disables Confirm.
        updateConfirmEnabled();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
