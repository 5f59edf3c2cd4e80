package speech;

import dravolia.SpeechCmdResult;

/**
 * A dialog that speech commands can drive: the recognized words name one of its buttons, and the
 * result tells whether a button was pressed.
 */
public interface DialogRecognizer {
    SpeechCmdResult clickButtonByText(String text);
}
