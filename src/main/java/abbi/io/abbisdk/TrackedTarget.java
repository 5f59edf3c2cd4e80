package abbi.io.abbisdk;

import android.view.View;

/**
 * A view the SDK follows on screen for a walkthrough step.
 */
public interface TrackedTarget {
    View getView();
}
