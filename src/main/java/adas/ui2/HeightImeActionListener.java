/*
 * Editor-action listener for CalibrationParameterFragment. An IME next or done action is logged
 * and calls the fragment's updateInputState. It returns false on every path, so the TextView's
 * default handling of the action still runs.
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

public final class HeightImeActionListener implements TextView.OnEditorActionListener {
    public final CalibrationParameterFragment fragment;

    public HeightImeActionListener(CalibrationParameterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        CalibrationParameterFragment fragment = this.fragment;
        int default_mode = CalibrationParameterFragment.defaultMode;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Any other action id skips the update.
        switch (actionId) {
            case EditorInfo.IME_ACTION_NEXT: {
                HashMap<String, MutableState<Object>> cache = AppStorage.cache;
                Log.d("tmk", "IME_ACTION_NEXT");
                fragment.updateInputState();
                break;
            }
            case EditorInfo.IME_ACTION_DONE: {
                HashMap<String, MutableState<Object>> cache = AppStorage.cache;
                Log.d("tmk", "IME_ACTION_DONE");
                fragment.updateInputState();
                break;
            }
        }
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
        return false;
    }
}
