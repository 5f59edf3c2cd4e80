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

/**
 * Hub of the chat: the unread messages and the customers and friends known to the chat, the
 * screens that follow its changes (IntValuesListener gets (code, value)), and the chat activity's
 * two panes (left through the event listener, right through the bundle listener).
 */
public final class ChatManager implements ContactManager.ContactListener {
    private static ChatManager instance;

    public final Context context;
    public final List<IntValuesListener> listeners = new CopyOnWriteArrayList<>();
    /** Unread chat messages, oldest first. */
    public final List unread = new ArrayList();
    /** Customers of the chat by user id. */
    public final HashMap customers = new HashMap();
    public List friends = new ArrayList();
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
    public void notifyChange(int code, int value) {
        for (IntValuesListener listener : listeners) {
            listener.onValuesChanged(code, value);
        }
    }

    public void notifyEvent(int code) {
        notifyChange(code, 0);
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
