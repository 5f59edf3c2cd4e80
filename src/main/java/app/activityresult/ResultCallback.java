/*
 * Forwards each activity result to the handler currently held in a State, reading the State at
 * delivery time so a handler updated after registration still receives later results.
 */
package app.activityresult;

import androidx.compose.runtime.State;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResultCallback implements androidx.activity.result.ActivityResultCallback<Object> {
    public final State<Function1<Object, Unit>> currentOnResult;

    public ResultCallback(State<? extends Function1<Object, Unit>> currentOnResult) {
        this.currentOnResult = (State<Function1<Object, Unit>>) currentOnResult;
    }

    @Override
    public final void onActivityResult(Object result) {
        currentOnResult.getValue().invoke(result);
    }
}
