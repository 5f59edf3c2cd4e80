package app.remote3;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.callbacks.CodeListener;
import com.renvenix.x431pro.activity.GDApplication;
import core.ActivityStack;

/**
 * State of a remote diagnosis: the vehicle offered to the remote technician (requestBundle /
 * arguments), whether the request waits for an answer, whether a session runs, and the screen
 * that follows it (codeListener). Codes: 4113 a session starts with the arguments, 4114 it is
 * running, 4115 it ended; messages posted to handler reach codeListener on the main thread.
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
    public boolean waiting;
    public boolean remoteActive;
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

    /** Starts with the vehicle already offered; remote says the technician works from afar. */
    public void startRemoteDiagnose(boolean remote) {
        remoteDiagnose = remote;
        if (requestBundle != null) {
            arguments = requestBundle;
        }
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
            startRemoteDiagnose(remote);
        }
    }

    public void onVersionSelected(Bundle bundle) {
        startRemoteDiagnose(bundle);
    }

    /** The request went out; the answer (or the timeout) clears waiting. */
    public void handleRequest() {
        waiting = true;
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

    /** Keeps the result of the remote diagnosis and tells the session screen. */
    public void sendResult(Bundle bundle) {
        result = bundle;
        handler.obtainMessage(CODE_STARTED, bundle).sendToTarget();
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
