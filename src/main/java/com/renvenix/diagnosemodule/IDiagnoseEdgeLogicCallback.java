package com.renvenix.diagnosemodule;

/**
 * Told by an IDiagnoseEdgeLogic when its check ends; nextDiagnoseLogic is the check that follows
 * in the chain, or null after the last.
 */
public interface IDiagnoseEdgeLogicCallback {

    void diagnoseStartSuccessfully(IDiagnoseEdgeLogic diagnoseLogic, IDiagnoseEdgeLogic nextDiagnoseLogic);

    void diagnoseStartFailed(IDiagnoseEdgeLogic diagnoseLogic, IDiagnoseEdgeLogic nextDiagnoseLogic);
}
