/*
 * Asks for a fixed set of runtime permissions when its lifecycle owner is created. onCreate
 * registers a multiple-permission request launcher with the result caller and launches it only
 * when at least one permission is still missing. The result callback is empty, so nothing here
 * reacts to the user's answer. onStop unregisters the launcher, and onStop without an earlier
 * onCreate throws because the launcher was never set.
 */
package com.belvorix.adas.api;

import android.content.Context;

import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import androidx.activity.result.contract.ActivityResultContracts;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionApi implements DefaultLifecycleObserver {
    public static final Companion Companion = new Companion();

    public final ActivityResultCaller activityResultCaller;
    public final Context context;
    public final String[] permissions;
    /**
     * Set only in onCreate; until then it is null, and any use throws an uninitialized-property
     * exception.
     */
    public ActivityResultLauncher<String[]> permissionLauncher;

    public PermissionApi(Context context, String[] permissions, ActivityResultCaller activityResultCaller) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(activityResultCaller, "activityResultCaller");
        this.context = context;
        this.permissions = permissions;
        this.activityResultCaller = activityResultCaller;
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        // The launcher is registered in onCreate because AndroidX requires the registration before
        // the caller reaches the STARTED state.
        ActivityResultLauncher<String[]> launcher = this.activityResultCaller.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
        });
        Intrinsics.checkNotNullExpressionValue(launcher, "activityResultCaller.reg\u2026()\n        ) {\n\n        }");
        this.permissionLauncher = launcher;
        // true when at least one permission is not granted yet
        boolean flag;

        String[] permissions = this.permissions;
        int length = permissions.length;
        int index = 0;
        // Scans until the first permission that is not granted. With an empty array the loop ends
        // with flag false, so nothing is launched.
        while (true) {
            if (index >= length) {
                flag = false;
                break;
            }
            String permission = permissions[index];
            // 0 is PackageManager.PERMISSION_GRANTED.
            boolean result = ContextCompat.checkSelfPermission(this.context, permission) == 0;
            flag = !result;
            if (flag) {
                break;
            } else {
                index++;
            }
        }

        if (flag) {
            ActivityResultLauncher<String[]> permissionLauncher = this.permissionLauncher;
            if (permissionLauncher != null) {
                // Requests the whole array, not just the missing permissions; the system skips
                // those already granted.
                permissionLauncher.launch(this.permissions);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("permissionLauncher");
                throw null;
            }
        }
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    @Override
    public void onResume(LifecycleOwner owner) {
    }

    @Override
    public void onPause(LifecycleOwner owner) {
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        // After onStop the launcher is unregistered, and only onCreate registers it again, so it
        // cannot be launched after the first stop.
        ActivityResultLauncher<String[]> launcher = this.permissionLauncher;
        if (launcher != null) {
            launcher.unregister();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("permissionLauncher");
            throw null;
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
    }

    public static final class Companion {
    }
}
