/*
 * Kotlin three-argument function that takes tyre paths, car paths and reason codes and forwards
 * them to ReportController.report, returning Unit.
 */
package adas.ui2;

import controllers.ReportController;
import kotlin.Unit;
import java.util.HashMap;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PathsCallbackLambda extends Lambda implements Function3 {
    public final ReportController action;

    public PathsCallbackLambda(ReportController action) {
        super(3);
        this.action = action;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        // The generic entry casts each argument; a value of any other type throws
        // ClassCastException before report is called.
        invoke((String[]) p1, (String[]) p2, (int[]) p3);
        return Unit.INSTANCE;
    }

    public final void invoke(String[] tyrePaths, String[] carPaths, int[] reason) {
        Intrinsics.checkNotNullParameter(tyrePaths, "tyrePaths");
        Intrinsics.checkNotNullParameter(carPaths, "carPaths");
        Intrinsics.checkNotNullParameter(reason, "reason");
        // report receives an empty string and a new empty HashMap along with the three arrays,
        // unchanged.
        action.report("", new HashMap<>(), tyrePaths, carPaths, reason);
    }
}
