/*
 * Calls validateHeights on the given FenderHeightFragment2 on every global layout pass of the view
 * tree it is registered with, so the check runs again whenever layout changes.
 */
package adas.ui2;

import android.view.ViewTreeObserver;

import kotlin.jvm.internal.Intrinsics;

public final class LayoutListener2 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FenderHeightFragment2 owner;

    public LayoutListener2(final FenderHeightFragment2 owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        final FenderHeightFragment2 owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        owner.validateHeights();
    }
}
