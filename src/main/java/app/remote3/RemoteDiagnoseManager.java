package app.remote3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.callbacks.CodeListener;
import app.util5.AppUtils;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.golo.function.GoloFunctionActivity;
import core.ActivityStack;
import logging.Logger2;
import prefs.PreferenceHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

/**
 * State of a remote diagnosis: the vehicle offered to the remote technician (requestBundle /
 * arguments), whether the request waits for an answer, whether a session runs, and the screen
 * that follows it (codeListener). Codes: 4113 a session starts with the arguments, 4114 it is
 * running, 4115 it ended; messages posted to handler reach codeListener on the main thread.
 * A vehicle offered for remote help waits on the relay (the address and key of
 * HostResolveTask, kept in remote_host_ip, remote_host_port, remote_host_key): the link sends
 * "OFFER key serial vehicle" and waits for "TAKEN technician" (4114) while waiting holds.
 */
public class RemoteDiagnoseManager {
    public static final int CODE_START = 4113;
    public static final int CODE_STARTED = 4114;
    public static final int CODE_STOP = 4115;

    private static RemoteDiagnoseManager instance;

    public final Context context;
    public final Handler handler;
    public Activity activity;
    public Bundle requestBundle;
    public Bundle arguments;
    public Bundle result;
    public volatile boolean waiting;
    public volatile boolean remoteActive;
    public boolean remoteDiagnose;
    public CodeListener codeListener;
    public CodeListener callback;

    protected RemoteDiagnoseManager(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                notifyCode(msg.what);
            }
        };
    }

    public static synchronized RemoteDiagnoseManager getInstance() {
        if (instance == null) {
            instance = new RemoteDiagnoseManager(GDApplication.appContext);
        }
        return instance;
    }

    public static RemoteDiagnoseManager getInstance(Context context) {
        return getInstance();
    }

    /** The activity on top, or the one the manager was last given. */
    public static Activity getTopActivity() {
        Activity top = ActivityStack.getTopActivity();
        return top != null ? top : getInstance().activity;
    }

    private void notifyCode(int code) {
        CodeListener listener = codeListener;
        if (listener != null) {
            listener.onCode(code);
        }
    }

    /** Offers the vehicle in bundle for a remote diagnosis. */
    public void startRemoteDiagnose(Bundle bundle) {
        requestBundle = bundle;
        arguments = bundle;
        notifyCode(CODE_START);
    }

    /**
     * Starts with the vehicle already offered; remote says the technician works from afar. With
     * none offered yet the user picks the vehicle software to offer: the car list in web-remote
     * selection, which hands the choice back through sendResult.
     */
    public void startRemoteDiagnose(boolean remote) {
        remoteDiagnose = remote;
        if (requestBundle == null) {
            Activity from = getTopActivity();
            if (from != null) {
                remoteActive = true;
                MainActivity.isWebRemote = true;
                AppUtils.startActivity(from, GoloFunctionActivity.class, new Intent().putExtra("isWebRemoteSelectVehicles", "1"));
            }
            return;
        }
        arguments = requestBundle;
        notifyCode(CODE_START);
    }

    public void startDiagnose(Bundle bundle) {
        startRemoteDiagnose(bundle);
    }

    public void connect(Bundle bundle) {
        startRemoteDiagnose(bundle);
    }

    /** Connects again for the vehicle offered last, if any. */
    public void connect(boolean remote) {
        if (arguments != null) {
            remoteDiagnose = remote;
            notifyCode(CODE_START);
        }
    }

    public void onVersionSelected(Bundle bundle) {
        startRemoteDiagnose(bundle);
    }

    /** The request goes out to the relay; a technician's take (4114) or the end of the wait clears waiting. */
    public void handleRequest() {
        waiting = true;
        final Bundle offer = requestBundle;
        final PreferenceHelper prefs = PreferenceHelper.getInstance(context);
        new Thread(() -> relay(prefs.getString("remote_host_ip"), prefs.getString("remote_host_port"),
                prefs.getString("remote_host_key"), offer), "RemoteRelayLink").start();
    }

    private void relay(String ip, String port, String key, Bundle offer) {
        String serial = offer == null ? "" : offer.getString("serialNum", "");
        String vehicle = offer == null ? "" : offer.getString("carname", "");
        try (Socket link = new Socket(ip, Integer.parseInt(port))) {
            link.setSoTimeout(500);
            OutputStream out = link.getOutputStream();
            out.write(("OFFER " + key + " " + serial + " " + vehicle + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
            BufferedReader in = new BufferedReader(new InputStreamReader(link.getInputStream(), StandardCharsets.UTF_8));
            // the offer waits while the waiting dialog does; a taken one holds the session
            boolean taken = false;
            while (taken ? remoteActive : waiting) {
                String line;
                try {
                    line = in.readLine();
                } catch (SocketTimeoutException idle) {
                    continue;
                }
                if (line == null || line.startsWith("REFUSED")) {
                    Logger2.log("RemoteRelay", "relay ended the offer: " + line);
                    break;
                }
                if (line.startsWith("TAKEN") && waiting) {
                    taken = true;
                    waiting = false;
                    remoteActive = true;
                    handler.sendEmptyMessage(CODE_STARTED);
                }
            }
        } catch (IOException | NumberFormatException e) {
            Logger2.log("RemoteRelay", "relay unreachable: " + e);
        }
        if (waiting) {
            waiting = false;
            handler.sendEmptyMessage(CODE_STOP);
        }
    }

    public void notifyStarted() {
        remoteActive = true;
        waiting = false;
        CodeListener listener = callback;
        if (listener != null) {
            listener.onCode(CODE_STARTED);
        }
    }

    public void setCallback(CodeListener callback) {
        this.callback = callback;
    }

    /** The vehicle chosen on the car list for the remote session (null: none), offered as the request. */
    public void sendResult(Bundle bundle) {
        result = bundle;
        requestBundle = bundle;
        if (bundle != null) {
            arguments = bundle;
        } else {
            arguments = null;
            remoteActive = false;
        }
        notifyCode(CODE_START);
    }

    public void stopRemote(Bundle reason) {
        remoteActive = false;
        waiting = false;
        requestBundle = null;
        notifyCode(CODE_STOP);
    }

    /** Drops the offered vehicle and the result; a running session stays. */
    public void refresh() {
        requestBundle = null;
        result = null;
    }

    public void reset() {
        refresh();
        arguments = null;
        waiting = false;
        remoteActive = false;
    }
}
