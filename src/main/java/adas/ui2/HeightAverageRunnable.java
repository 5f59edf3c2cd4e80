/*
 * Runnable for HeightInputFragment that parses the texts of its lfHeightTextView, rfHeightTextView
 * and averageTextView as floats and calls the fragment's failure listener when all three parse.
 * Any of these views left unset throws UninitializedPropertyAccessException.
 */
package adas.ui2;

import android.widget.TextView;

import java.util.HashMap;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import androidx.compose.runtime.internal.LiveLiteralKt;
public final class HeightAverageRunnable implements Runnable {
    public final HeightInputFragment owner;

    @Override
    public final void run() {
        Float[] heights = new Float[3];
        TextView lfView = this.owner.lfHeightTextView;
        if (lfView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lfHeightTextView");
            throw null;
        }
        // toFloatOrNull returns null, instead of throwing, for text that is not a number, such as
        // an empty field or 12,5.
        heights[0] = StringsKt.toFloatOrNull(lfView.getText().toString());
        TextView rfView = this.owner.rfHeightTextView;
        if (rfView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rfHeightTextView");
            throw null;
        }
        heights[1] = StringsKt.toFloatOrNull(rfView.getText().toString());
        TextView averageView = this.owner.averageTextView;
        if (averageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("averageTextView");
            throw null;
        }
        heights[2] = StringsKt.toFloatOrNull(averageView.getText().toString());
        // go on only when all three values parse as numbers
        int size = ArraysKt.filterNotNull(heights).size();
        boolean hashMap = LiveLiteralKt.isLiveLiteralsEnabled();
        // The array has three slots, so this holds only when all three parse. For example, 12.5,
        // 13 and 12.75 call onFailure, while 12.5, empty and 12.75 give two values and do nothing.
        if (size >= 3) {
            this.owner.getFailureListener().onFailure();
        }
    }

    public HeightAverageRunnable(HeightInputFragment heightInputFragment) {
        this.owner = heightInputFragment;
    }
}
