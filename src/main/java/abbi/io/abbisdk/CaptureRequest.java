package abbi.io.abbisdk;

import java.util.HashMap;

/**
 * Saving a captured screen or element to the console. Only its opening (from the menu and the
 * element capture) is in the first commit; the screen's own code has no file.
 */
public class CaptureRequest extends BaseDialogPresenter {

    public CaptureRequest(ScreenContext sdk, String elementJson, String label, int captureMethod, ElementEntry entry, HashMap<String, byte[]> images) {
        super(sdk);
    }
}
