/*
 * Editor-action listener for the height fields of FenderHeightFragment2. An IME next or done
 * action is logged and reruns validateHeights, so the stored heights and the NEXT state catch up
 * with the typed text. It returns false on every path, which leaves the TextView's default
 * handling of the action in place.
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

public final class FenderImeActionListener implements TextView.OnEditorActionListener {
    public final FenderHeightFragment2 fragment;

    public FenderImeActionListener(FenderHeightFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        FenderHeightFragment2 fragment = this.fragment;
        int default_index = FenderHeightFragment2.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Other action ids, such as go or send, skip validation entirely.
        switch (actionId) {
            case EditorInfo.IME_ACTION_NEXT: {
                HashMap<String, MutableState<Object>> cache = AppStorage.cache;
                Log.d("tmk", "IME_ACTION_NEXT");
                fragment.validateHeights();
                break;
            }
            case EditorInfo.IME_ACTION_DONE: {
                HashMap<String, MutableState<Object>> cache = AppStorage.cache;
                Log.d("tmk", "IME_ACTION_DONE");
                fragment.validateHeights();
                break;
            }
        }
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
        return false;
    }
}
