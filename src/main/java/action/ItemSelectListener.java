package action;

import android.view.KeyEvent;

/** A page fragment that can take a key press before its activity does; true when it consumed it. */
public interface ItemSelectListener {
    boolean onKeyDown(int keyCode, KeyEvent event);
}
