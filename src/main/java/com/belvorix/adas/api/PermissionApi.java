package com.belvorix.adas.api;

import android.content.Context;

import androidx.activity.result.b_2;
import androidx.activity.result.c_2;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.e_2;
import androidx.lifecycle.s_2;

import contract.MultiplePermissionsContract;

import reflect.Intrinsics;

/**
 * Requests the given permissions when the owning lifecycle reaches c, but only if at least one is
 * still missing.
 */
public final class PermissionApi implements e_2 {
    public static final Companion Companion = new Companion();

    public final b_2 activityResultCaller;
    public final Context context;
    public final String[] permissions;
    public c_2<String[]> permissionLauncher;

    public PermissionApi(Context context, String[] permissions, b_2 activityResultCaller) {
        Intrinsics.g(permissions, "permissions");
        Intrinsics.g(activityResultCaller, "activityResultCaller");
        this.context = context;
        this.permissions = permissions;
        this.activityResultCaller = activityResultCaller;
    }

    @Override
    public void c(s_2 owner) {
        Intrinsics.g(owner, "owner");
        // The result callback is empty, so the outcome of the request is not acted on here.
        c_2<String[]> launcher = this.activityResultCaller.registerForActivityResult(new MultiplePermissionsContract(), result -> {
        });
        Intrinsics.f(launcher, "activityResultCaller.reg\u2026()\n        ) {\n\n        }");
        this.permissionLauncher = launcher;
        // true when at least one permission is not granted yet
        boolean flag;

        String[] permissions = this.permissions;
        int length = permissions.length;
        int index = 0;
        // Stops at the first permission that is not granted. An empty permissions array leaves
        // flag false and nothing is launched.
        while (true) {
            if (index >= length) {
                flag = false;
                break;
            }
            String permission = permissions[index];
            // checkSelfPermission returns 0 (PERMISSION_GRANTED) only for granted permissions.
            boolean result = ContextCompat.checkSelfPermission(this.context, permission) == 0;
            flag = !result;
            if (flag) {
                break;
            } else {
                index++;
            }
        }

        if (flag) {
            c_2<String[]> permissionLauncher = this.permissionLauncher;
            if (permissionLauncher != null) {
                // Requests the whole array again, including permissions that are already granted.
                permissionLauncher.a(this.permissions);
            } else {
                Intrinsics.m("permissionLauncher");
                throw null;
            }
        }
    }

    @Override
    public void n(s_2 owner) {
        Intrinsics.g(owner, "owner");
    }

    @Override
    public void o(s_2 owner) {
    }

    @Override
    public void t(s_2 owner) {
    }

    @Override
    public void v(s_2 owner) {
        // c must have run first. Otherwise permissionLauncher is unset and this branch throws.
        c_2<String[]> launcher = this.permissionLauncher;
        if (launcher != null) {
            launcher.b();
        } else {
            Intrinsics.m("permissionLauncher");
            throw null;
        }
    }

    @Override
    public void y(s_2 owner) {
        Intrinsics.g(owner, "owner");
    }

    public static final class Companion {
    }
}
