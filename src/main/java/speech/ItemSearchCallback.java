package speech;

import dravolia.SpeechCmdResult;

/**
 * Takes a spoken command that no other handler took (SpeechCmdController.fallbackSpeechHandler):
 * the screen in front looks for an item or button the words name and carries it out.
 */
public interface ItemSearchCallback {
    SpeechCmdResult search(String cmd);
}
