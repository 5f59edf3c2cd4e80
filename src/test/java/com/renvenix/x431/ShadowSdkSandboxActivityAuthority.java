package com.renvenix.x431;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's ActivityThread has no system context and its package manager cannot name the SDK
 * sandbox package, so the check that LocalActivityManager's child pages pass through (MainActivity
 * hosts its pages that way) fails. Only the sandbox action marks a sandbox activity here: no app
 * runs in an SDK sandbox under the tests. Named in src/test/resources/robolectric.properties.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
        isInAndroidSdk = false, minSdk = 34)
public class ShadowSdkSandboxActivityAuthority {

    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        return intent != null && "android.app.sdksandbox.action.START_SANDBOXED_ACTIVITY".equals(intent.getAction());
    }
}
