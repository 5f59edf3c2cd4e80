package remote;

import android.content.Intent;
import android.os.Bundle;

import com.renvenix.x431pro.activity.GDApplication;

/**
 * Channel of a remote diagnosis from the diagnosis screens to the remote side: commands go out as
 * the broadcast "REMOTE_DIAG_COMMAND" (extra "command"). The static fields hold where the diagnose
 * library of the remotely diagnosed car lies, as each caller writes it.
 */
public final class RemoteCommandSender {
    public static final String ACTION = "REMOTE_DIAG_COMMAND";

    public static String libPath;
    public static String LIB_PATH;
    public static String soPath;
    public static String libName;
    public static String lastCommand;

    private static RemoteCommandSender instance;

    public Bundle selectBundle;
    public boolean running;

    public static synchronized RemoteCommandSender getInstance() {
        if (instance == null) {
            instance = new RemoteCommandSender();
        }
        return instance;
    }

    public void send(String command) {
        if (GDApplication.appContext == null) {
            return;
        }
        Intent intent = new Intent(ACTION);
        intent.putExtra("command", command);
        if (selectBundle != null) {
            intent.putExtra("vehicle", selectBundle);
        }
        GDApplication.appContext.sendBroadcast(intent);
    }

    public void sendMessage(String command) {
        send(command);
    }

    /** Ready for a new vehicle: nothing is running yet. */
    public void prepare() {
        running = false;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /** Ends the channel to the remote side. */
    public void disconnect() {
        running = false;
        selectBundle = null;
    }

    public void onRemoteTimeout() {
        running = false;
        selectBundle = null;
    }
}
