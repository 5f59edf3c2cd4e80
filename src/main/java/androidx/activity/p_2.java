/*
 * Stores an OnBackPressedDispatcherOwner as a tag on a view under the
 * view_tree_on_back_pressed_dispatcher_owner id. It first null-checks both arguments, throwing if
 * either is null.
 */
package androidx.activity;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class p_2 {
    public static final void a(View view, OnBackPressedDispatcherOwner onBackPressedDispatcherOwner) {
        Intrinsics.checkNotNull(view, "<this>");
        Intrinsics.checkNotNull(onBackPressedDispatcherOwner, "onBackPressedDispatcherOwner");
        view.setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, onBackPressedDispatcherOwner);
    }
}
