/*
 * Subclass of BaseSpeechCmdResult that adds no fields or methods of its own.
 */
package dravolia;

import com.renvenix.diagnosemodule.model.BaseSpeechCmdResult;

public final class SpeechCmdResult extends BaseSpeechCmdResult {

}
