package abbi.io.abbisdk;

/**
 * Capturing a walkthrough. Only its opening from the menu is in the first commit; the screen's own
 * code has no file.
 */
public class SmartWalkThruScreen extends BaseDialogPresenter {

    public SmartWalkThruScreen(ScreenContext sdk) {
        super(sdk);
    }
}
