/*
 * Installs Compose content as an activity's content view, reusing a ComposeView already at the
 * root of the content frame when there is one. Only the first child of android.R.id.content is
 * checked. When a new view is created, the activity is set as lifecycle, view-model-store and
 * saved-state-registry owner on the decor view, unless one is already set, so the composition can
 * find these owners through the view tree.
 */
package app.activityresult;

import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ComposeActivityUtils {
    /**
     * Shared wrap-content size used when a newly created ComposeView becomes the content view.
     */
    public static final ViewGroup.LayoutParams wrapParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    public static void setComposeContent(ComponentActivity dropUnlessResumed, Function2 content) {
        Intrinsics.checkNotNullParameter(dropUnlessResumed, "<this>");
        View childAt = ((ViewGroup) dropUnlessResumed.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeView existing = childAt instanceof ComposeView ? (ComposeView) childAt : null;
        // On the reuse path only the content is swapped, so owners already on the tree are left as
        // they are and no view is added.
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
        // Each owner is filled only when missing, so an owner set earlier by other code wins.
        if (ViewTreeLifecycleOwner.get(decorView) == null) {
            ViewTreeLifecycleOwner.set(decorView, dropUnlessResumed);
        }
        if (ViewTreeViewModelStoreOwner.get(decorView) == null) {
            ViewTreeViewModelStoreOwner.set(decorView, dropUnlessResumed);
        }
        if (androidx.savedstate.ViewTreeSavedStateRegistryOwner.get(decorView) == null) {
            androidx.savedstate.ViewTreeSavedStateRegistryOwner.set(decorView, dropUnlessResumed);
        }
        // The owners are set before setContentView so they are in place when the view attaches and
        // starts composing.
        dropUnlessResumed.setContentView(view, wrapParams);
    }
}
