/*
 * Keeps a process-wide Messenger link to VoiceService and queues outgoing messages while no link
 * exists. bindVoiceService binds through the application context. On connection, a what-0 message
 * carrying the locale and replyMessenger goes out first, followed by every queued message in
 * order. sendMessage sends directly when connected; otherwise, or on DeadObjectException, it
 * queues the message once. On disconnect the messenger is cleared, the service is unbound and
 * stopped, and a rebind is posted to the handler.
 */
package media.audio;

import app.util2.LocaleUtils;

import abbi.io.abbisdk.c0_2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.TTSPlayer.VoiceService;

import device.SocketLog;

import java.util.ArrayList;

import app.common.toast.ToastUtils;

import logging.Logger2;

public final class VoiceManager {
    public static VoiceManager instance;

    public final Context context;
    public Handler handler;
    /**
     * Messages waiting for a connection, guarded by locking the list itself and replayed in
     * insertion order by onServiceConnected.
     */
    public final ArrayList delayedMessages;

    public Messenger serviceMessenger;


    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName cn, IBinder service) {
            serviceMessenger = new Messenger(service);
            Message message = Message.obtain(null, 0x0);
            // replyTo is set to replyMessenger, whose handler reacts to replies with what 30 and
            // 103.
            message.replyTo = replyMessenger;
            Bundle bundle = new Bundle();
            bundle.putSerializable("locale", LocaleUtils.getLocale(context));
            message.setData(bundle);
            // Sent before the queued messages, so on every connection the locale message precedes
            // anything queued earlier.
            sendMessage(message);

            synchronized (delayedMessages) {
                if (!delayedMessages.isEmpty()) {
                    for (Message delayedMessage : (ArrayList<Message>) delayedMessages) {
                        sendMessage(delayedMessage);
                    }
                }
                // Cleared while still holding the lock, so a message queued by another thread
                // waits until the flush and clear are done.
                delayedMessages.clear();
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName cn) {
            if (SocketLog.verboseEnabled) {
                SocketLog.logDebug("VoiceManager", "Voice service on Service Disconnected");
            }

            serviceMessenger = null;

            try {
                // Unbinding and stopping before the posted rebind means BIND_AUTO_CREATE starts
                // the service again when bindVoiceService runs.
                context.getApplicationContext().unbindService(connection);
                context.getApplicationContext().stopService(new Intent(context, VoiceService.class));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Posted instead of called directly, so the rebind runs on the thread that constructed
            // this object, after this callback returns.
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    bindVoiceService();
                }
            });
        }
    };

    /**
     * This Handler is created during construction, so replies are handled on the constructing
     * thread's looper; what 30 with an empty word is ignored.
     */
    public final Messenger replyMessenger = new Messenger(new Handler() {
        @Override
        public final void handleMessage(final Message msg) {
            switch (msg.what) {
                case 30:
                    String word = msg.getData().getString("word");
                    if (!TextUtils.isEmpty(word)) {
                        advanceMessage(word);
                    }
                    break;

                case 103:
                    ToastUtils.show(context, R.string.init_voice_service_failure);
                    break;
            }
        }

        private void advanceMessage(String word) {
        }
    });

    public VoiceManager(Context context) {
        this.context = context;
        this.handler = new Handler();
        this.delayedMessages = new ArrayList();
        this.serviceMessenger = null;
    }

    /**
     * Lazy singleton with double-checked locking; the context from the first call is kept, and
     * contexts passed later are ignored.
     */
    public static VoiceManager getInstance(Context context) {
        if (instance == null) {
            synchronized (VoiceManager.class) {
                if (instance == null) {
                    instance = new VoiceManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized on this, with a nested lock on delayedMessages, so sends and queueing from
     * several threads do not interleave.
     */
    public final synchronized void sendMessage(Message message) {
        if (serviceMessenger != null) {
            try {
                serviceMessenger.send(message);
            } catch (DeadObjectException e) {
                if (SocketLog.verboseEnabled) {
                    SocketLog.logDebug("VoiceManager", "android.os.DeadObjectException");
                }
                synchronized (delayedMessages) {
                    // Message does not override equals, so contains compares identity and the same
                    // Message object is queued at most once.
                    if (!delayedMessages.contains(message)) {
                        if (SocketLog.verboseEnabled) {
                            SocketLog.logDebug("VoiceManager", "delayedMessageList add message:" + this);
                        }
                        delayedMessages.add(message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            synchronized (delayedMessages) {
                if (!delayedMessages.contains(message)) {
                    if (SocketLog.verboseEnabled) {
                        SocketLog.logDebug("VoiceManager", "delayedMessageList add message:" + this);
                    }
                    delayedMessages.add(message);
                }
            }
        }
    }

    /**
     * A true result only means the bind was requested; serviceMessenger is set later in
     * onServiceConnected, and until then sendMessage queues messages. A false result shows the
     * failure toast.
     */
    public final void bindVoiceService() {
        boolean bindCan = context.getApplicationContext().bindService(
                new Intent(context, VoiceService.class), connection,
                Context.BIND_AUTO_CREATE);
        Logger2.log("msp", c0_2.concat("bind Voice Server success: ", bindCan));
        if (bindCan) {
            if (SocketLog.verboseEnabled) {
                SocketLog.logDebug("VoiceManager",
                        "bind Voice Server success");
            }
        } else {
            if (SocketLog.verboseEnabled) {
                SocketLog.logDebug("VoiceManager",
                        "bind Voice Server fail");
            }
            ToastUtils.show(context, R.string.init_voice_service_failure);
        }
    }
}
