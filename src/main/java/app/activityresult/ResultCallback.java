package app.activityresult;

import k0.c3_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResultCallback implements androidx.activity.result.ActivityResultCallback<Object> {
    public final c3_2<Function1<Object, Unit>> currentOnResult;

    public ResultCallback(c3_2<? extends Function1<Object, Unit>> currentOnResult) {
        this.currentOnResult = (c3_2<Function1<Object, Unit>>) currentOnResult;
    }

    @Override
    public final void onActivityResult(Object result) {
        currentOnResult.getValue().invoke(result);
    }
}
