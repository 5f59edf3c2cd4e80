/*
 * Declares how a host takes a listener for key-down events, by key code and event.
 */
package app.common;

import android.view.KeyEvent;

public interface KeyListenerHost {

    void setKeyListener(OnKeyDownListener listener);

    interface OnKeyDownListener {
        boolean onKeyDown(int keyCode, KeyEvent event);
    }
}
