// Stand-in for the ScreenCasting module (com.ss.screencasting, not served). Here: the shared helper the device
// connection screen registers with (its fragment and its screen-capture launcher); no casting service is behind
// it, so its receiver ignores the service's broadcast and there is never a cast to stop.
package com.ss.screencasting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

public final class ScreenCastingHelper {
    public static final ScreenCastingHelper instance = new ScreenCastingHelper();
    public static WeakReference<Fragment> fragmentRef;
    public static ActivityResultLauncher<Intent> launcher;

    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    private ScreenCastingHelper() {
    }

    public BroadcastReceiver getBroadcastReceiver() {
        return broadcastReceiver;
    }

    public void stopCasting() {
    }
}
