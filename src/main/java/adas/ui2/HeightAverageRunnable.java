package adas.ui2;

import android.widget.TextView;

import java.util.HashMap;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import androidx.compose.runtime.internal.LiveLiteralKt;
/**
 * Advances to the next step only when the left, right and average height fields all hold numbers.
 */
public final class HeightAverageRunnable implements Runnable {
    public final HeightInputFragment owner;

    @Override
    public final void run() {
        Float[] floatArr = new Float[3];
        TextView textView = this.owner.lfHeightTextView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lfHeightTextView");
            throw null;
        }
        // toFloatOrNull yields null for empty or non-numeric text. For example, "12.5" becomes
        // 12.5 and "" becomes null.
        floatArr[0] = StringsKt.toFloatOrNull(textView.getText().toString());
        TextView textView2 = this.owner.rfHeightTextView;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rfHeightTextView");
            throw null;
        }
        floatArr[1] = StringsKt.toFloatOrNull(textView2.getText().toString());
        TextView textView3 = this.owner.averageTextView;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("averageTextView");
            throw null;
        }
        floatArr[2] = StringsKt.toFloatOrNull(textView3.getText().toString());
        // go on only when all three values parse as numbers
        int size = ArraysKt.filterNotNull(floatArr).size();
        boolean hashMap = LiveLiteralKt.isLiveLiteralsEnabled();
        // With three slots, a size of at least 3 means none is null. One unparsable field keeps
        // the current step.
        if (size >= 3) {
            this.owner.getFailureListener().onFailure();
        }
    }

    public HeightAverageRunnable(HeightInputFragment heightInputFragment) {
        this.owner = heightInputFragment;
    }
}
