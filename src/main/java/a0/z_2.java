package a0;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Node update sequence shared by the calibration screens.
 */
public final class z_2 {

    /**
     * Callback of the device connection screen's screen-capture request. The casting service
     * picks up the capture itself, so the result is only logged here.
     */
    public static final androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult> a =
            result -> android.util.Log.d("ScreenCasting", "capture result " + result.getResultCode());

    /**
     * Sets the measure policy and the composition locals of the node being emitted (each only
     * when new or changed), then returns whether the composer is inserting.
     */
    public static boolean updatePolicyAndLocals(Composer composer, Object policy, Function2 setPolicy, Composer localsComposer,
            Object locals, Function2 setLocals) {
        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), policy)) {
            composer.updateRememberedValue(policy);
            composer.apply(policy, setPolicy);
        }
        if (localsComposer.getInserting() || !Intrinsics.areEqual(localsComposer.rememberedValue(), locals)) {
            localsComposer.updateRememberedValue(locals);
            localsComposer.apply(locals, setLocals);
        }
        return composer.getInserting();
    }
}
