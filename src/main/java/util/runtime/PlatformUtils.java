/*
 * Groups small helpers: reflective reads of Android system properties with cached Method lookups,
 * array copy and null-check helpers, and a Compose function that remembers the camera permission
 * state. The property readers fill their static Method fields on first use and reuse them
 * afterwards, and any failure is logged and turned into a default value (false or an empty string)
 * instead of being thrown. The Compose helper must run during composition, and its start and end
 * group calls pair up so the composer's group structure stays consistent.
 */
package util.runtime;

import android.content.Context;
import android.os.SystemProperties;
import android.util.Log;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import java.lang.reflect.Array;
import java.lang.reflect.Method;

import app.util.AppHelper;
import app.activityresult.DelegatingLauncher;
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission;

import permissions.EmptyPermissionCallback;
import permissions.LauncherDisposeEffect;
import com.google.accompanist.permissions.MutablePermissionState;
import permissions.PermissionResultCallback;
import com.google.accompanist.permissions.PermissionState;
import com.google.accompanist.permissions.PermissionsUtilKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;

public final class PlatformUtils {
    /**
     * Shared zero-length array for callers that need an empty Object[] without allocating a new
     * one.
     */
    public static final Object[] EMPTY_ARRAY = new Object[0];
    /**
     * Cached reflective handles, null until the first successful lookup and then reused by each
     * later call.
     */
    public static Method getBooleanMethod = null;
    public static Method getMethod = null;
    public static PlatformUtils instance;

    public static Object[] copyOf(Object[] objArr, int i) {
        Object[] objArrNewArrayOfSameType = newArrayOfSameType(objArr, i);
        // Copies min(old length, i) elements: growing a 3-element array to 5 leaves the last two
        // slots null, and shrinking it to 2 drops the tail.
        System.arraycopy(objArr, 0, objArrNewArrayOfSameType, 0, Math.min(objArr.length, i));
        return objArrNewArrayOfSameType;
    }

    public static boolean getBoolean(String key) {
        try {
            Method declaredMethod = getBooleanMethod;
            if (declaredMethod == null) {
                int i = SystemProperties.PROP_NAME_MAX;
                declaredMethod = SystemProperties.class.getMethod("getBoolean", String.class, Boolean.TYPE);
                getBooleanMethod = declaredMethod;
            }
            // false is passed as the default, so an unset key returns false, the same value as the
            // exception path below.
            return ((Boolean) declaredMethod.invoke(null, key, Boolean.FALSE)).booleanValue();
        } catch (Exception e) {
            Log.e("SystemPropertiesInvoke", "Platform error: " + e.toString());
            return false;
        }
    }

    public static String get(String key) {
        try {
            Method method = getMethod;
            if (method == null) {
                int i = SystemProperties.PROP_NAME_MAX;
                method = SystemProperties.class.getMethod("get", String.class);
                getMethod = method;
            }
            return (String) method.invoke(null, key);
        } catch (Exception e) {
            Log.e("SystemPropertiesInvoke", "Platform error: " + e.toString());
            return "";
        }
    }

    // Remembers the camera permission state and wires its request launcher into the composition.
    public static final PermissionState rememberCameraPermissionState(Composer composer) {
        composer.startReplaceableGroup(923020361);
        EmptyPermissionCallback onPermissionResult = EmptyPermissionCallback.INSTANCE;
        composer.startReplaceableGroup(1424240517);
        Context context = composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        composer.startReplaceableGroup(1157296644);
        // The state is rebuilt only when the key differs from the last composition or nothing has
        // been stored yet; since the key is a constant, it is normally created once per call site.
        boolean changed = composer.changed("android.permission.CAMERA");
        Object remembered = composer.rememberedValue();
        if (changed || remembered == Composer.Companion.getEmpty()) {
            remembered = new MutablePermissionState("android.permission.CAMERA", context, PermissionsUtilKt.findActivity(context));
            composer.updateRememberedValue(remembered);
        }
        composer.endReplaceableGroup();
        MutablePermissionState permissionState = (MutablePermissionState) remembered;
        PermissionsUtilKt.PermissionLifecycleCheckerEffect(permissionState, null, composer, 0, 2);
        // The launcher requests a single permission and hands the result to
        // PermissionResultCallback together with this state and the empty callback.
        DelegatingLauncher delegatingLauncherRememberActivityLauncher = AppHelper.rememberLauncherForActivityResult(new RequestPermission(), new PermissionResultCallback(permissionState, onPermissionResult), composer);
        // Keyed on both the state and the launcher, so LauncherDisposeEffect is disposed and run
        // again with the current pair whenever either one changes.
        EffectsKt.DisposableEffect(permissionState, delegatingLauncherRememberActivityLauncher, new LauncherDisposeEffect(permissionState, delegatingLauncherRememberActivityLauncher), composer, 0);
        // These two calls close the outer groups opened at the start, in reverse order; the
        // innermost group was already closed after the remembered value was stored.
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        return permissionState;
    }

    public static Object requireNonNullAtIndex(Object value, int index) {
        if (value == null) {
            // The message names the failing position, so a null third element reports "at index
            // 2".
            throw new NullPointerException("at index " + index);
        }
        return value;
    }

    public static Object[] requireNonNullElements(Object... objArr) {
        int length = objArr.length;
        // Checks from index 0 upward, so only the first null is reported; the same array is
        // returned for chaining.
        for (int i = 0; i < length; i++) {
            requireNonNullAtIndex(objArr[i], i);
        }
        return objArr;
    }

    public static Object[] newArrayOfSameType(Object[] objArr, int i) {
        // Uses the runtime component type, so a String[] source yields a String[] result rather
        // than an Object[].
        return (Object[]) Array.newInstance(objArr.getClass().getComponentType(), i);
    }
}
