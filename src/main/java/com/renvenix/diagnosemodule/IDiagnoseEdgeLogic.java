package com.renvenix.diagnosemodule;

import android.content.Context;

/**
 * One check run before a diagnosis starts. Checks form a chain (setNext/next), sorted by
 * getSortNo(); each reports its outcome through the IDiagnoseEdgeLogicCallback given to
 * diagnoseInit.
 */
public interface IDiagnoseEdgeLogic {

    void diagnoseInit(Context context, DiagnoseEdgeParameters diagnoseParameter, IDiagnoseEdgeLogicCallback diagnoseEdgeLogicCallback);

    void diagnoseStart();

    void startFailedAction();

    /** true when this check applies to the current connector and must run. */
    boolean isForbidden();

    /** true when the chain stops after this check. */
    boolean isNeedBreak();

    IDiagnoseEdgeLogic next();

    void setNext(IDiagnoseEdgeLogic diagnoseEdgeLogic);

    int getSortNo();
}
