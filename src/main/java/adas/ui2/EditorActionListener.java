/*
 * Refreshes the height-input fragment's state when the soft keyboard's Done or Next action fires
 * on a field; every other action id is ignored.
 */
package adas.ui2;

import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class EditorActionListener implements TextView.OnEditorActionListener{

    public final HeightInputFragment host;

    public EditorActionListener(HeightInputFragment host){
        this.host = host;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        HeightInputFragment fragment = host;
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE :
                Log.d("jdoe","IME_ACTION_DONE");
                fragment.refreshHeightState();
                break;
            case EditorInfo.IME_ACTION_NEXT :
                Log.d("jdoe","IME_ACTION_NEXT");
                fragment.refreshHeightState();
                break;
        }
        // Returning false leaves the action unhandled, so the keyboard's default handling still
        // follows: closing on Done, moving focus on Next.
        return false;
    }
}
