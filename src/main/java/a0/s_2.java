package a0;

import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

import java.util.Map;

/**
 * Callback of the device connection screen's permission request for screen casting. The screen
 * goes on whether or not the permissions are granted, so the answer is only logged.
 */
public final class s_2 implements ActivityResultCallback<Map<String, Boolean>> {
    public static final s_2 a = new s_2();

    @Override
    public void onActivityResult(Map<String, Boolean> granted) {
        Log.d("ScreenCasting", "permissions " + granted);
    }
}
