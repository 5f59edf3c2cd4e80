package com.renvenix.diagnosemodule.listener;

import com.renvenix.diagnosemodule.model.BaseSpeechCmdResult;

/**
 * A diagnosis dialog that takes spoken commands while it is showing.
 */
public interface ISpeechDiagnoseModel {

    BaseSpeechCmdResult speechDiagnoseModelCmd(String cmdWords);
}
