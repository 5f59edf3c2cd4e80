/*
 * Editor-action listener for FenderHeightFragment. An IME next or done action is logged and calls
 * the fragment's updateHeightState, and any other action does nothing. It returns false on every
 * path, so the TextView's default handling of the action still runs.
 */
package adas.ui2;

import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import androidx.compose.runtime.MutableState;
import storage.AppStorage;

import java.util.HashMap;

public final class SecondHeightImeActionListener implements TextView.OnEditorActionListener {
    public final FenderHeightFragment fragment;

    public SecondHeightImeActionListener(FenderHeightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        FenderHeightFragment fragment = this.fragment;
        int initial_index = FenderHeightFragment.INITIAL_INDEX;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Only next and done trigger updateHeightState; both log under the same "tmk" tag as the
        // other height listeners.
        switch (actionId) {
            case EditorInfo.IME_ACTION_NEXT: {
                HashMap<String, MutableState<Object>> cache = AppStorage.cache;
                Log.d("tmk", "IME_ACTION_NEXT");
                fragment.updateHeightState();
                break;
            }
            case EditorInfo.IME_ACTION_DONE: {
                HashMap<String, MutableState<Object>> cache = AppStorage.cache;
                Log.d("tmk", "IME_ACTION_DONE");
                fragment.updateHeightState();
                break;
            }
        }
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
        return false;
    }
}
