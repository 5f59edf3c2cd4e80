package com.renvenix.x431pro.activity.setting;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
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

import java.net.InetSocketAddress;
import java.net.Socket;

import app.common.AppConfig;
import app.setting.PrintSettingHandler;
import prefs.PreferenceHelper;

/**
 * Wi-Fi printer setting: with the tablet on the printer's Wi-Fi, Connect opens the printer's print
 * port at the network's gateway address; the address that answers is kept (AppConfig.printerIpKey)
 * for printing reports, and Next closes the page.
 */
public class WifiPrintSettingFragment extends BaseFragment implements View.OnClickListener {

    /** The raw print port of network printers. */
    public static final int PRINT_PORT = 9100;

    public boolean connecting;
    public String printerIp;
    public PreferenceHelper preferences;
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
        preferences = PreferenceHelper.getInstance(mContext);
        printerIp = preferences.getString(AppConfig.printerIpKey);
        handler = new PrintSettingHandler(this);
        statusText = mContentView.findViewById(R.id.wifi_print_status);
        connectButton = mContentView.findViewById(R.id.wifi_print_connect);
        nextButton = mContentView.findViewById(R.id.wifi_print_next);
        connectButton.setText(R.string.connectbutton);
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
            connectPrinter(mContext, handler);
        } else if (v == nextButton) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Tries the printer at the Wi-Fi network's gateway address off the main thread; handler gets
     * what 0 with the address when the print port answers, what 1 otherwise.
     */
    public static void connectPrinter(final Context context, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String ip = gatewayAddress(context);
                boolean ok = false;
                if (ip != null) {
                    Socket socket = new Socket();
                    try {
                        socket.connect(new InetSocketAddress(ip, PRINT_PORT), 5000);
                        ok = true;
                    } catch (Exception e) {
                        ok = false;
                    } finally {
                        try {
                            socket.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
                if (ok) {
                    handler.obtainMessage(0, ip).sendToTarget();
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    /** The gateway of the Wi-Fi network in use (the printer, on its own network), or null. */
    public static String gatewayAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = wifi == null ? null : wifi.getDhcpInfo();
        if (dhcp == null || dhcp.gateway == 0) {
            return null;
        }
        int g = dhcp.gateway;
        return (g & 0xff) + "." + ((g >> 8) & 0xff) + "." + ((g >> 16) & 0xff) + "." + ((g >> 24) & 0xff);
    }
}
