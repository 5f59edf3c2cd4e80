package app.activityresult;

import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.s0_2;
import androidx.lifecycle.t0_2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ComposeActivityUtils {
    /**
     * -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
     */
    public static final ViewGroup.LayoutParams wrapParams = new ViewGroup.LayoutParams(-2, -2);

    public static void setComposeContent(ComponentActivity dropUnlessResumed, Function2 content) {
        Intrinsics.checkNotNullParameter(dropUnlessResumed, "<this>");
        // A ComposeView already first in the content frame is reused and only its content
        // replaced, so no second view is added.
        View childAt = ((ViewGroup) dropUnlessResumed.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeView existing = childAt instanceof ComposeView ? (ComposeView) childAt : null;
        if (existing != null) {
            existing.setParentCompositionContext(null);
            existing.setContent(content);
            return;
        }
        ComposeView view = new ComposeView(dropUnlessResumed, null, 6);
        view.setParentCompositionContext(null);
        view.setContent(content);
        View decorView = dropUnlessResumed.getWindow().getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
        // Each of the three lookups stores the activity on the decor view only when it returns
        // null, leaving values already set in place.
        if (s0_2.a(decorView) == null) {
            s0_2.b(decorView, dropUnlessResumed);
        }
        if (t0_2.a(decorView) == null) {
            t0_2.b(decorView, dropUnlessResumed);
        }
        if (androidx.savedstate.b_2.a(decorView) == null) {
            androidx.savedstate.b_2.b(decorView, dropUnlessResumed);
        }
        dropUnlessResumed.setContentView(view, wrapParams);
    }
}
