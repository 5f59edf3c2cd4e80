package app.im;

import android.content.Context;
import android.os.Bundle;

import app.callbacks.BundleEventListener;
import app.callbacks.BundleListener;
import app.callbacks.IntValuesListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lock.LockManager;

import message.model.ChatMessage;
import request.RequestManager;
import store.MessageStore;

/**
 * Hub of the chat: the unread messages and the customers and friends known to the chat, the
 * screens that follow its changes (IntValuesListener gets (code, value)), and the chat activity's
 * two panes (left through the event listener, right through the bundle listener).
 */
public final class ChatManager implements ContactManager.ContactListener {
    /** Listener codes: a message came in (value: unread count), unread count changed, a sent message's state changed. */
    public static final int NEW_MESSAGE = 40028;
    public static final int UNREAD_CHANGED = 40031;
    public static final int MESSAGE_STATE = 40032;

    private static ChatManager instance;
    /** The room open on screen; its incoming messages are not counted unread. */
    public String currentRoomId;

    public final Context context;
    public final List<IntValuesListener> listeners = new CopyOnWriteArrayList<>();
    /** Unread chat messages, oldest first. */
    public final List unread = new ArrayList();
    /** Customers of the chat by user id. */
    public final HashMap customers = new HashMap();
    public List friends = new ArrayList();
    /** Syncs the friend list and the remote orders with the friend service. */
    public ContactManager contactManager;
    public BundleListener bundleListener;
    public BundleEventListener bundleEventListener;
    public BundleEventListener eventListener;

    private ChatManager(Context context) {
        this.context = context;
    }

    public static synchronized ChatManager getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new ChatManager(app != null ? app : context);
        }
        return instance;
    }

    public void addListener(IntValuesListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(IntValuesListener listener) {
        listeners.remove(listener);
    }

    public void setCurrentRoomId(String roomId) {
        this.currentRoomId = roomId;
    }

    public String getCurrentRoomId() {
        return currentRoomId;
    }

    /** Reloads the unread messages from the message store. */
    public void reloadUnread() {
        List list = MessageStore.getInstance(context).getUnread();
        synchronized (unread) {
            unread.clear();
            unread.addAll(list);
        }
    }

    /** A stored incoming message: counted unread unless its room is open, and the screens told. */
    public void onMessageReceived(ChatMessage message) {
        reloadUnread();
        notifyChange(NEW_MESSAGE, unread.size());
    }

    /** A sent message's state changed (sent or failed). */
    public void onMessageStateChanged(ChatMessage message) {
        notifyChange(MESSAGE_STATE, message.getState());
    }

    /** Marks the room's messages read and tells the screens the new unread count. */
    public void markRoomRead(String roomId) {
        MessageStore.getInstance(context).markRead(roomId);
        reloadUnread();
        notifyChange(UNREAD_CHANGED, unread.size());
    }

    public int getUnreadCount() {
        return unread.size();
    }

    public List getUnreadList() {
        return unread;
    }

    public HashMap getCustomerMap() {
        return customers;
    }

    /** Tells every listener that code changed to value. */
    public void notifyChange(final int code, final int value) {
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    notifyChange(code, value);
                }
            });
            return;
        }
        for (IntValuesListener listener : listeners) {
            listener.onValuesChanged(code, value);
        }
    }

    /**
     * Runs the contact sync of code (ContactManager: 40021 the friend list, 40025 the remote
     * orders) unless one is running; the listeners hear code when it ends.
     */
    public void notifyEvent(int code) {
        if (contactManager == null) {
            contactManager = new ContactManager(context);
            contactManager.callback = this;
        }
        if (!LockManager.isLocked(code)) {
            RequestManager.getInstance(context).request(code, true, contactManager.syncCallback);
        }
    }

    /** Result of a contact sync (bizFlag) passed on to the listeners. */
    public void notifyResult(int bizFlag, int value) {
        notifyChange(bizFlag, value);
    }

    /** Shows the fragment named in the chat activity's left pane. */
    public void openLeftFragment(String fragmentName) {
        BundleEventListener listener = eventListener != null ? eventListener : bundleEventListener;
        if (listener != null) {
            listener.onBundleEvent(fragmentName, new Bundle());
        }
    }

    /** Shows the fragment named in the chat activity's right pane with its arguments. */
    public void openRightFragment(String fragmentName, Bundle arguments) {
        if (bundleListener != null) {
            bundleListener.onBundle(fragmentName, arguments);
        }
    }
}
