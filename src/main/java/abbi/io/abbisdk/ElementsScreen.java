package abbi.io.abbisdk;

import java.util.List;

/**
 * The power mode's captured elements and screens. Only its opening from the menu is in the first
 * commit; the screen's own code has no file.
 */
public class ElementsScreen extends BaseDialogPresenter {

    public ElementsScreen(ScreenContext sdk, List<ElementEntry> elements, List<Screen> screens) {
        super(sdk);
    }
}
