/*
 * Runs as the NEXT action that the fender-height screen registers once its four height fields all
 * hold numbers. It reads the text of the owning fragment's four views when it runs and parses each
 * with toFloatOrNull. It calls onFailure on the fragment's failure listener only when all four
 * parse.
 */
package adas.ui2;

import android.widget.TextView;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import androidx.compose.runtime.MutableState;
import storage.AppStorage;

import java.util.HashMap;

public final class FenderCompleteRunnable implements Runnable {

    /**
     * Owning screen. Its four height views are read anew on every run, so the values checked are
     * those on screen when the action fires.
     */
    public final FenderHeightFragment2 fragment;

    public FenderCompleteRunnable(FenderHeightFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Slots 0 to 3 follow lf, rf, lr, rr order. A slot stays null when its text is empty or
        // not a number: "12.5" gives 12.5f, while "" gives null.
        Float[] inputFields = new Float[4];
        TextView lfHeightTextView = this.fragment.lfHeightView;
        // A null view means onViewCreated has not bound the field yet. The Kotlin intrinsic
        // throws, so the null assignment after it is never reached.
        if (lfHeightTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lfHeightTextView");
            lfHeightTextView = null;
        }
        inputFields[0] = StringsKt.toFloatOrNull(lfHeightTextView.getText().toString());
        TextView rfHeightTextView = this.fragment.rfHeightView;
        if (rfHeightTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rfHeightTextView");
            rfHeightTextView = null;
        }
        inputFields[1] = StringsKt.toFloatOrNull(rfHeightTextView.getText().toString());
        TextView lrHeightTextView = this.fragment.lrHeightView;
        if (lrHeightTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lrHeightTextView");
            lrHeightTextView = null;
        }
        inputFields[2] = StringsKt.toFloatOrNull(lrHeightTextView.getText().toString());
        TextView rrHeightTextView = this.fragment.rrHeightView;
        if (rrHeightTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rrHeightTextView");
            rrHeightTextView = null;
        }
        inputFields[3] = StringsKt.toFloatOrNull(rrHeightTextView.getText().toString());
        // all four heights must be valid numbers
        int size = ArraysKt.filterNotNull(inputFields).size();
        HashMap<String, MutableState<Object>> cache = AppStorage.cache;
        // Four non-null entries mean every field parsed. With one blank field the size is 3 and
        // the run does nothing.
        if (size >= 4) {
            this.fragment.getFailureListener().onFailure();
        }
    }
}
