package com.renvenix.x431pro.activity.setting.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.setting.WifiPrintSettingFragment;

import app.common.AppConfig;
import app.settings.PrintConnectHandler;
import prefs.PreferenceHelper;

/**
 * The Wi-Fi printer setting of the Macto-style builds: the same connection test as
 * WifiPrintSettingFragment, with the result shown after the "connection result" label.
 */
public class WifiPrintSettingFragmentForMacto extends BaseFragment implements View.OnClickListener {

    public boolean connecting;
    public String printerIp;
    public PreferenceHelper prefs;
    public TextView statusText;
    public Button connectButton;
    public Button nextButton;
    public Handler handler;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_wifi_print_setting, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.print_launch_set);
        prefs = PreferenceHelper.getInstance(mContext);
        printerIp = prefs.getString(AppConfig.printerIpKey);
        handler = new PrintConnectHandler(this);
        statusText = mContentView.findViewById(R.id.wifi_print_status);
        connectButton = mContentView.findViewById(R.id.wifi_print_connect);
        nextButton = mContentView.findViewById(R.id.wifi_print_next);
        connectButton.setText(R.string.print_launch_set_threestep_connectbutton);
        connectButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        nextButton.setEnabled(!TextUtils.isEmpty(printerIp));
    }

    @Override
    public void onClick(View v) {
        if (v == connectButton && !connecting) {
            connecting = true;
            connectButton.setEnabled(false);
            statusText.setText(R.string.print_launch_set_threestep_connectresult);
            WifiPrintSettingFragment.connectPrinter(mContext, handler);
        } else if (v == nextButton) {
            getActivity().onBackPressed();
        }
    }
}
