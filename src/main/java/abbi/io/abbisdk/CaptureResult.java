package abbi.io.abbisdk;

import android.view.View;

/** An element picked on the screen: its description and its view (null for a web element). */
public class CaptureResult {

    private final ElementDescription description;
    private final View view;

    public CaptureResult(ElementDescription description, View view) {
        this.description = description;
        this.view = view;
    }

    public ElementDescription getDescription() {
        return description;
    }

    public View getView() {
        return view;
    }
}
