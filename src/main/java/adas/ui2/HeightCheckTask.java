/*
 * Runs as a NEXT action for the fender height step. It parses the left and right height fields and
 * calls the owner's failure listener onFailure only when both parse as numbers; otherwise it does
 * nothing.
 */
package adas.ui2;

import android.widget.TextView;

import androidx.compose.runtime.MutableState;


import storage.AppStorage;


import java.util.ArrayList;
import java.util.HashMap;

public final class HeightCheckTask implements Runnable {
    public final FenderHeightFragment owner;

    @Override
    public final void run() {
        Float[] heights = new Float[2];
        TextView lfHeightTextView = this.owner.lfHeightTextView;
        heights[0] = kotlin.text.StringsKt.toFloatOrNull(lfHeightTextView.getText().toString());
        TextView rfHeightTextView = this.owner.rfHeightTextView;
        heights[1] = kotlin.text.StringsKt.toFloatOrNull(rfHeightTextView.getText().toString());
        // Counts the fields that parsed: "10" and "abc" give 1, so nothing happens, while "10" and
        // "11.5" give 2.
        int size = kotlin.collections.ArraysKt.filterNotNull(heights).size();
        HashMap<String, MutableState<Object>> entries = AppStorage.cache;
        if (size >= 2) {
            this.owner.getFailureListener().onFailure();
        }
    }

    public HeightCheckTask(FenderHeightFragment owner) {
        this.owner = owner;
    }
}
